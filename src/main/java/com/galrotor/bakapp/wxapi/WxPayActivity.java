/*
 * WeChat recharge screen. onCreate resolves the app ID from the package name, applies the
 * CHARGE_SELF, MONEY and fnid extras, and registers with the WeChat API. A confirm click runs a
 * prepay request, and when PayResultHandler gets an order, UnifiedOrderTask takes over. That task
 * signs the order into XML with buildUnifiedOrderXml, posts it and parses the reply with
 * parseXmlToMap, then fillPayReq signs a PayReq and sendPayRequest hands it to WeChat. orderInfo,
 * prepayResult, payReq and signLog are shared across these steps and must be set in that order.
 */
package com.galrotor.bakapp.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.galrotor.bakapp.ui.fill.PayOrder;
import com.galrotor.bakapp.util.LoadingDialog;
import com.meltezo.game.util.StringUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import sqw.max.data.account.AccountInfo;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 微信充值界面
 */
public class WxPayActivity extends BaseActivity {
    /**
     * Created during field initialisation with no app ID; onCreate and sendPayRequest register
     * appId on it before it is used.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    EditText amountEdit;

    private Button confirmButton;

    // 上一页
    private LinearLayout backLayout;

    /**
     * Value of the "fnid" extra, null when absent, passed on to PrepayRequestTask.
     */
    String functionId;

    /**
     * Starts as "0"; replaced by the MONEY extra in onCreate and by the edited text on each
     * confirm click.
     */
    String amount = "0";

    /**
     * Set by PayClickListener when a prepay request starts and dismissed by PayResultHandler.
     */
    LoadingDialog loadingDialog;

    /* ****************************** 微信接入 ***************************************/
    PayReq payReq;
    /**
     * Unified-order reply as tag-to-text pairs; fillPayReq reads its prepay_id.
     */
    Map<String, String> prepayResult;

    /**
     * Order data from a successful prepay task. Its signKey ends every signature string, so it
     * must be set before any signing.
     */
    PayOrder orderInfo = null;

    /**
     * Trace of sign strings and signatures, created in onCreate; appending to it before then
     * throws NullPointerException.
     */
    StringBuffer signLog;

    /**
     * 微信appid
     */
    String appId;

    // 指定是否访问者充值
    boolean chargeSelf = true;

    // 充值账号
    private EditText accountEdit;
    // 充值提示语
    private TextView hintView;

    private View.OnClickListener clickListener = new PayClickListener(this);

    /**
     * Built while the activity is constructed, so the Handler binds to the main thread's looper
     * and handleMessage runs there even when the message comes from the worker thread.
     */
    Handler resultHandler = new PayResultHandler(this);

    /**
     * Joins each pair as name=value& in list order, appends key= and orderInfo.signKey, and
     * upper-cases StringUtil.md5 of the result. The list is not sorted, so callers must add pairs
     * in ascending name order. Example: appid=A, body=B and key K give "appid=A&body=B&key=K".
     */
    private String makeSign(List<NameValuePair> params) {
        StringBuilder xx = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            xx.append(params.get(i).getName());
            xx.append('=');
            xx.append(params.get(i).getValue());
            xx.append('&');
        }

        xx.append("key=");
        xx.append(orderInfo.signKey);

        return StringUtil.md5(xx.toString()).toUpperCase();
    }

    /**
     * True uses the logged-in AccountInfo account; false uses the account field's text, which may
     * be empty.
     */
    String getRechargeAccount(boolean chargeSelf) {
        return chargeSelf ? AccountInfo.getAccount() : accountEdit.getText()
                .toString();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.textview_caption)).setText("微信支付充值");
        ((TextView) findViewById(R.id.textview_caption)).setTextColor(Color.WHITE);
        backLayout = ((LinearLayout) findViewById(R.id.layout_back));
        backLayout.setOnClickListener(clickListener);

        confirmButton = (Button) findViewById(R.id.button_head_right);
        confirmButton.setText("确定");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(clickListener);

        hintView = (TextView) findViewById(R.id.charge_hint);
        accountEdit = (EditText) findViewById(R.id.account);
        amountEdit = (EditText) findViewById(R.id.edit_gift_convert_score);

        hideChargeViews(chargeSelf);
    }

    /**
     * 设置充值提示语和账号是否可见
     */
    private void hideChargeViews(boolean hide) {
        // Only true hides the hint and the account field; false leaves them as the layout sets
        // them.
        if (!hide) {
            return;
        } else {
            hintView.setVisibility(View.GONE);
            accountEdit.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Builds the signed unified-order XML from nine order fields in ascending name order, followed
     * by a sign pair over them, and serialises it with toXml. Any exception, such as orderInfo
     * being null, returns null.
     */
    final String buildUnifiedOrderXml() {
        String xml = null;
        try {
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", appId));
            packageParams.add(new BasicNameValuePair("body", orderInfo.body));
            packageParams.add(new BasicNameValuePair("mch_id", orderInfo.mchId));
            packageParams.add(new BasicNameValuePair("nonce_str", orderInfo.nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", orderInfo.notifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderInfo.outTradeNo));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", orderInfo.spbillCreateIp));
            packageParams.add(new BasicNameValuePair("total_fee", orderInfo.totalFee));
            packageParams.add(new BasicNameValuePair("trade_type", orderInfo.tradeType));
            String sign = makeSign(packageParams);

            // sign is added after signing, so it is not part of its own signature string.
            packageParams.add(new BasicNameValuePair("sign", sign));

            xml = toXml(packageParams);
            return xml;
        } catch (Exception e) {
        }
        return xml;
    }

    /**
     * Builds the same sign string and digest as makeSign, and also appends the string to signLog.
     */
    private String makeSignAndLog(List<NameValuePair> params) {
        StringBuilder xx = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            xx.append(params.get(i).getName());
            xx.append('=');
            xx.append(params.get(i).getValue());
            xx.append('&');
        }

        xx.append("key=");
        xx.append(orderInfo.signKey);
        signLog.append("sign str\n" + xx.toString() + "\n\n");

        return StringUtil.md5(xx.toString()).toUpperCase();
    }

    /**
     * Wraps each pair as <name>value</name> inside <xml>…</xml>, inserting values verbatim; for
     * example, appid=A gives "<xml><appid>A</appid></xml>".
     */
    private String toXml(List<NameValuePair> params) {
        StringBuilder xx = new StringBuilder();
        xx.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            xx.append("<" + params.get(i).getName() + ">");
            xx.append(params.get(i).getValue());
            xx.append("</" + params.get(i).getName() + ">");
        }
        xx.append("</xml>");
        return xx.toString();
    }

    /**
     * Fills payReq from appId, orderInfo and the prepay_id in prepayResult. It then signs the six
     * client fields, which are named without underscores and listed in ascending order, and logs
     * the signature. orderInfo, prepayResult and payReq must all be non-null.
     */
    final void fillPayReq() {
        payReq.appId = appId;
        payReq.partnerId = orderInfo.mchId;
        payReq.prepayId = prepayResult.get("prepay_id");
        // A fixed package value, included among the signed fields.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = orderInfo.nonceStr;
        payReq.timeStamp = orderInfo.timeStamp;
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        params.add(new BasicNameValuePair("appid", payReq.appId));
        params.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        params.add(new BasicNameValuePair("package", payReq.packageValue));
        params.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        params.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        params.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = this.makeSignAndLog(params);
        signLog
                .append("sign\n" + payReq.sign + "\n\n");
    }

    /**
     * Registers appId again, then sends the signed request to the WeChat app.
     */
    final void sendPayRequest() {
        wxApi.registerApp(appId);
        wxApi.sendReq(payReq);
    }

    /**
     * Walks the reply with a pull parser and stores each start tag, except the root xml tag, with
     * its text; a later duplicate tag overwrites an earlier one. A nested element or any parse
     * error makes the whole result null. Example: "<xml><prepay_id>p1</prepay_id></xml>" gives
     * {prepay_id=p1}.
     */
    public Map<String, String> parseXmlToMap(String xml) {
        Map<String, String> map = null;
        XmlPullParser pullParser = null;
        try {
            map = new HashMap<String, String>();
            pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xml));
            int event = pullParser.getEventType();//使用指针指向解析节点的位置
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:


                        break;

                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {

                            map.put(nodeName, pullParser.nextText());

                        }
                        break;


                }
                // nextText leaves the parser on the matching end tag, so next moves on to the
                // following node.
                event = pullParser.next();//读取下一个节点
            }
        } catch (Exception e) {
            Log.e("WxPayAcitivty", "e----" + e.toString());
            map = null;
        }
        return map;
    }

    @Override
    protected void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.wx_pay_activity);

        // appId must be set before registerApp at the end of onCreate and before any signing.
        appId = AppIdProvider.getWxAppId(getPackageName());

        // Read before initViews, because hideChargeViews uses it to decide whether to hide the
        // account inputs.
        chargeSelf = getIntent().getBooleanExtra("CHARGE_SELF", true);
        initViews();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A non-empty MONEY extra fixes the amount and disables editing of the amount field.
            if (!TextUtils.isEmpty(extras.getString("MONEY"))) {
                amount = extras.getString("MONEY");
                amountEdit.setText(amount);
                amountEdit.setEnabled(false);
            }

            functionId = extras.getString("fnid");
        }

        payReq = new PayReq();
        signLog = new StringBuffer();
        wxApi.registerApp(appId);
    }
}
