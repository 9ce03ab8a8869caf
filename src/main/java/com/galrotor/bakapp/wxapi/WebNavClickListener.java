/*
 * Toolbar listener for HBTencentWebView. Back and forward step through the browser history,
 * refresh shows the progress view and reloads, and the back area finishes the screen.
 */
package com.galrotor.bakapp.wxapi;

import android.view.View;

import com.galrotor.bakapp.R;

class WebNavClickListener implements View.OnClickListener {

    final HBTencentWebView webView;

    WebNavClickListener(HBTencentWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_webback:
                this.webView.browser.goBack();
                break;
            case R.id.button_webforward:
                this.webView.browser.goForward();
                break;
            case R.id.button_refresh:
                // Shown before reload; OAuthWebViewClient.onPageFinished hides this same progress
                // view when a page finishes.
                this.webView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                this.webView.browser.reload();
                break;
            case R.id.layout_back:
                this.webView.finish();
                break;

        }
    }

}
