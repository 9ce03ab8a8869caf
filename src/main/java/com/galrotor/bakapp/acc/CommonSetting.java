/*
 * General settings screen with three on/off switches and a signature entry. Each switch state is
 * loaded through HBSettingsApp.loadSetting under one of the public key constants, and
 * setSwitchImage shows it as an open or closed image. The signature switch is read once in
 * onCreate. The local and voice switches and the signature text are reread in every onResume, so
 * values changed on another screen show on return. The back area and the four rows all use one
 * CommonSettingClickListener, which is in the same package and can reach the package-private
 * switch fields and flags.
 */
package com.galrotor.bakapp.acc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.main.HBSettingsApp;

public class CommonSetting extends BaseActivity {
    private RelativeLayout showAddressLayout;
    private RelativeLayout callToSingLayout;
    private RelativeLayout setNameLayout;
    private RelativeLayout nameSwitchLayout;
    ImageView localSwitch, singSwitch, signNameSwitch;
    private TextView signNameView;

    boolean localSwitchOn = false;
    boolean singSwitchOn = false;
    /**
     * This default of true is overwritten in onCreate, where a missing setting loads as false.
     */
    boolean signNameSwitchOn = true;
    private String signName = "";
    
    /**本地开关KEY*/
    public static String localSwitchKey = "local_switch";
    /**语音开关KEY*/
    public static String singSwitchKey = "sing_switch";
    /**签名开关KEY*/
    public static String signNameSwitchKey = "signname_switch";

    private View.OnClickListener clickListener = new CommonSettingClickListener(this);

    /**
     * A true value shows fastcall_open and a false value shows fastcall_close, set as the view's
     * background.
     */
    protected static void setSwitchImage(ImageView sw, boolean on) {
        int resId = R.drawable.fastcall_open; 
        if( ! on)
            resId =R.drawable.fastcall_close;
        sw.setBackgroundResource(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_settings);

        //标题
        ((TextView) findViewById(R.id.tv_title)).setText("通用");
        //左边按钮加侦听器
        findViewById(R.id.title_bar_left_layout).setOnClickListener(clickListener);
        //显示归属地
        showAddressLayout = (RelativeLayout) findViewById(R.id.showaddress_layout);
        //接听语音提醒
        callToSingLayout = (RelativeLayout) findViewById(R.id.calltosing_layout);   
        //短信签名
        setNameLayout = (RelativeLayout) findViewById(R.id.setname_layout);
        //签名开关
        nameSwitchLayout = (RelativeLayout) findViewById(R.id.nameswitch_layout);
        //本地开关图标
        localSwitch = (ImageView) findViewById(R.id.sa_arrow);
        //语音开关图标
        singSwitch = (ImageView) findViewById(R.id.cts_arrow);
        //签名开关图标
        signNameSwitch = (ImageView) findViewById(R.id.sign_name_switch);
        //显示归属地，语音提醒，短信签名，签名开关设置侦听器
        showAddressLayout.setOnClickListener(clickListener);
        callToSingLayout.setOnClickListener(clickListener);
        setNameLayout.setOnClickListener(clickListener);
        nameSwitchLayout.setOnClickListener(clickListener);
        signNameView = (TextView) findViewById(R.id.tv_sign_arrow);
        //签名开关
        signNameSwitchOn =(Boolean) HBSettingsApp.loadSetting(this, signNameSwitchKey, false);
        setSwitchImage(signNameSwitch, signNameSwitchOn);
    }

    @Override
    protected void onResume() {
        super.onResume();
		// The default "" stands for "no signature saved".
		signName = (String) HBSettingsApp.loadSetting(this,UserSignatureName.SIGN_NAME_KEY, "");
		// An empty signature shows the " 未设置" placeholder. Otherwise the signature is shown in the
		// text_sign_name colour.
		if ("".equals(signName)|| signName == null) {
			signNameView.setText(" 未设置");
		}else {
			signNameView.setText(signName);
			signNameView.setTextColor(getResources().getColor(R.color.text_sign_name));
		}
        // These two switches are reloaded on every resume, unlike the signature switch.
        localSwitchOn =(Boolean) HBSettingsApp.loadSetting(this, localSwitchKey, false);
        setSwitchImage(localSwitch, localSwitchOn);
        singSwitchOn =(Boolean) HBSettingsApp.loadSetting(this, singSwitchKey, false);
        setSwitchImage(singSwitch, singSwitchOn);
    }
 

}
