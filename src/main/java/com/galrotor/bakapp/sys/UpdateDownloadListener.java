/*
 * WebView download hook that ignores the agent, headers, type and length, and hands the URL to
 * whatever app handles ACTION_VIEW for it.
 */
package com.galrotor.bakapp.sys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载：交给系统（浏览器或下载管理）打开下载地址
 */
class UpdateDownloadListener implements DownloadListener {
	final HBUpdateWebView activity;

	UpdateDownloadListener(HBUpdateWebView hBUpdateWebView) {
		activity = hBUpdateWebView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
