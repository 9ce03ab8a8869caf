/*
 * WebViewClient for the HBTencentWebView sign-in page. It shows a progress view while a page
 * loads, then hides it and notifies the activity when loading ends. It also checks each started
 * URL for an access token; when one appears, the URL tail and the activity's oAuth object go to
 * b_2.a, oAuth is returned as the result and the screen closes.
 */
package com.galrotor.bakapp.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrotor.bakapp.R;
import com.tencent.weibo.f.b_2;

class OAuthWebViewClient extends WebViewClient {

	final HBTencentWebView activity;

	OAuthWebViewClient(HBTencentWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.findViewById(R.id.progress).setVisibility(View.GONE);
		activity.onPageLoaded();
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap faviconBitmap) {
		activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		Log.i("OAuthV2AuthorizeWebView", "WebView onPageStarted...");
		Log.i("OAuthV2AuthorizeWebView", "URL = " + url);
		String targetStr = "access_token=";
		if (url.indexOf(targetStr) != -1) {
			String keyAndValues = url.substring(url.indexOf(targetStr));
			b_2.a(keyAndValues, activity.oAuth);

			Intent intent = new Intent();
			intent.putExtra("oauth", activity.oAuth);
			// The caller receives result code 2 with the token object under the "oauth" extra.
			activity.setResult(2, intent);

			view.destroyDrawingCache();
			view.destroy();
			activity.finish();
		}
		super.onPageStarted(view, url, faviconBitmap);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancelling stops the WebView from loading any page that has a certificate error.
		handler.cancel();
	}

}
