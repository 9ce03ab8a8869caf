/*
 * Shows one push message as a dialog-styled activity. onCreate takes the PushMessage from the
 * launching intent. If the message is unread, it marks the matching entry in the application's
 * list as read and broadcasts that. It then binds the views and shows a call bar only for type "6"
 * messages. showPushPacket fills the title, body text and image. An image comes from the
 * application's image cache, or else from a load thread paired with a PushImageHandler that is
 * given pushImage.
 */
package com.galrotor.bakapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotor.bakapp.AppLog;
import com.galrotor.bakapp.R;
import com.galrotor.bakapp.bean.PushMessage;
import com.galrotor.bakapp.message.ContentItem;
import com.galrotor.bakapp.message.DetailItem;
import com.galrotor.bakapp.message.PictureItem;
import com.galrotor.bakapp.message.TextItem;

import sqw.max.MaxApplication;

/**
 * 推送服務器的推送packet抽象成該activity
 */
public class MaxPushDialog extends Activity{
	
	private LinearLayout leftTitleBar;
	private TextView titleView,spanTextView;
	private ImageView pushImage;
	String phoneNumber;
     
    MaxApplication app;
    private PushMessage pushPacket;
	private LinearLayout bottomButtons;//底部按钮栏
    
	/**
	 * 設置各界面值
	 * @param pp
	 */
	private void showPushPacket(PushMessage pp) {
		// Concatenating with "" turns a null title into the text "null".
		titleView.setText(""+pp.getTitle());
		String text = "";
		// Items are read in order. Detail and text items add lines to one body string, picture
		// items only affect pushImage, and items of any other type are skipped.
		for(ContentItem item:pp.getContentItems()){
			if (item instanceof DetailItem) {
				DetailItem phoneItem = (DetailItem)item;
				text += phoneItem.getLabel()+"\n"+phoneItem.getValue()+"\n";
				
			}else if(item instanceof PictureItem){
				PictureItem pictureItem = (PictureItem)item;
				String key = pictureItem.getImageUrl();
				// Only a non-empty URL is looked up; the URL itself is the cache key.
				if (key != null&&!"".equals(key)) {
				    Drawable d = (Drawable) app.getImageCache().get(key);
				    // On a cache hit, the image's parent, which must be a RelativeLayout, is made
				    // visible and the drawable is set at once.
				    if (d != null) {
				    	((RelativeLayout)pushImage.getParent()).setVisibility(View.VISIBLE);
					    pushImage.setBackgroundDrawable(d);
				    }else {
				    	PushImageHandler handler=new PushImageHandler(this, pushImage);
						// The delayed message and the load thread both go to the same handler,
						// which is bound to pushImage.
						handler.sendEmptyMessageDelayed(101,100);
						new PushImageLoadThread(this, key, handler).start();
					}
				}
				
			}else if(item instanceof TextItem){
				TextItem textItem = (TextItem)item;
				text += textItem.getText()+"\n";
			}
		}
		spanTextView.setText(text);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.push_dialog);
		AppLog.d("MaxPushActivity");
		app = (MaxApplication) getApplicationContext();
		// The intent must carry a PushMessage under "PushPacket". Without it, isRead below throws.
		pushPacket = (PushMessage) getIntent().getSerializableExtra("PushPacket");
		/**
		 * 点查看session发出通知
		 */
		if (!pushPacket.isRead()) {
			// The entry is matched by id and the loop stops at the first match, so at most one
			// broadcast is sent per opening.
			for(PushMessage item:app.getPushPackets()){
				if (item.getId()==pushPacket.getId()) {
					item.markRead();
					Intent i = new Intent("PUSH_ACTION");
					i.putExtra("flag", 20002);
					sendBroadcast(i);
					break;
				}
			}	
		}
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		leftTitleBar = (LinearLayout) findViewById(R.id.title_bar_left_layout);
		
		pushImage = (ImageView) findViewById(R.id.pushImageView);
		spanTextView = (TextView) findViewById(R.id.pushSpanTextView);
		bottomButtons = (LinearLayout) findViewById(R.id.bottom_button);
		
		/**
		 * 设置底bar是否显示
		 */
		if ("6".equals(pushPacket.getType())) {
			// Type 6 shows the call bar; the call button calls this number.
			phoneNumber = pushPacket.getPhoneNumber();
			bottomButtons.setVisibility(View.VISIBLE);
			findViewById(R.id.call).setOnClickListener(new CallClickListener(this));
			
		}else{
			bottomButtons.setVisibility(View.GONE);
		}
		
		leftTitleBar.setOnClickListener(new TitleBackClickListener(this));
		showPushPacket(pushPacket);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	
}
