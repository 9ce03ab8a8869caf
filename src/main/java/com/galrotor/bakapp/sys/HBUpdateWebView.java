/*
 * Shows a web page in a WebView, with the "title" extra as heading and the "url" extra as target.
 * resolve passes full addresses through unchanged and looks up any other value as a key in the
 * "server_config" preferences, falling back to the value itself. Link clicks load in the same
 * WebView, and downloads go to an UpdateDownloadListener built with this activity.
 */
package com.galrotor.bakapp.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;

/**
 * 网页
 */
public class HBUpdateWebView extends BaseActivity {

	private String pageUrl;
	private WebView webView;

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bar_left_layout:// 返回按钮
			{
				finish();
				break;
			}
			}
		}
	};

	/** 网页代码（如 "E11"、"E12"，不是网址）换成服务器配置（server_config）中的网址 */
	static String resolve(Context context, String url) {
		// Null and anything containing "://" are returned unchanged. "E11" becomes its stored
		// address if server_config has that key, and stays "E11" otherwise.
		if (url == null || url.contains("://")) return url;
		return context.getSharedPreferences("server_config", Context.MODE_PRIVATE).getString(url, url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softupdate_webview);

		Intent it = getIntent();
		// A web address, or a page code such as "E11" that the stored server config resolves.
		pageUrl = resolve(this, it.getStringExtra("url"));
		((TextView) findViewById(R.id.tv_title)).setText(it
				.getStringExtra("title"));

		// 返回上一页
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setSavePassword(false);// 保存密码
		settings.setSaveFormData(false);// 保存表单数据
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);// 是否可以缩放
		// No cache is used, so every load goes to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// This later call overrides the setSupportZoom(false) above, so zoom ends up enabled with
		// built-in controls.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps link navigation inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setDownloadListener(new UpdateDownloadListener(this));
		webView.loadUrl(pageUrl);
	}

}
