/*
 * Authorisation screen for Tencent Weibo: a WebView loads the server's OAuth page, and
 * OAuthWebViewClient handles the redirect and returns the oauth result. One listener serves the
 * back, forward, refresh and close buttons, and onPageLoaded keeps the back and forward buttons in
 * step with the browser history.
 */
package com.galrotor.bakapp.wxapi;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galrotor.bakapp.R;
import com.galrotor.bakapp.main.BaseActivity;
import com.tencent.weibo.f.a_2;

import sqw.max.net.ServerConnection;

/**
 * 腾讯微博授权页（服务器上的授权网页）；授权后 OAuthWebViewClient 以结果码 2 带回 oauth
 */
public class HBTencentWebView extends BaseActivity {

	/**
	 * Package-private so the navigation listener and web client can reach it.
	 */
	WebView browser;
	a_2 oAuth = new a_2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tencent_webview);
		View.OnClickListener nav = new WebNavClickListener(this);
		for (int id : new int[] { R.id.button_webback, R.id.button_webforward, R.id.button_refresh, R.id.layout_back }) {
			findViewById(id).setOnClickListener(nav);
		}
		browser = (WebView) findViewById(R.id.webView);
		// The authorisation page needs JavaScript to work.
		browser.getSettings().setJavaScriptEnabled(true);
		browser.setWebViewClient(new OAuthWebViewClient(this));
		String server = ServerConnection.getServerUrl();
		// The redirect URI is the server address encoded by Uri.encode, so it passes as a single
		// query parameter.
		browser.loadUrl(server + "oauth.htm?response_type=token&client_id="
				+ AppIdProvider.getSubAppId(getPackageName()) + "&redirect_uri=" + Uri.encode(server));
	}

	/** 页面加载完：后退、前进按钮按能否后退、前进可点 */
	void onPageLoaded() {
		// Uses the history as it is when called, so it must run after each load to stay current.
		findViewById(R.id.button_webback).setEnabled(browser.canGoBack());
		findViewById(R.id.button_webforward).setEnabled(browser.canGoForward());
	}
}
