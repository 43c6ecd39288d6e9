/*
 * A WebView that can carry its own loading bar. addProgressBar adds a thin horizontal bar at the
 * top and a chrome client that moves it and hides it at 100. loadMessageUrl turns scripts on,
 * keeps followed links in this view and loads the address. progressBar stays null until
 * addProgressBar is called.
 */
package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A page view with a loading bar along its top.
 */
public class LoadingWebView extends WebView {
    private ProgressBar progressBar;

    public LoadingWebView(Context context) {
        super(context);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addProgressBar() {
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // WebView's layout params take width, height, x and y: full width, 3 dp tall, at the
        // top-left corner. On a density-2 screen that is 6 pixels.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(3 * getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        // Each call adds another bar and replaces any chrome client set before.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100 and shown again when the next page
                // reports less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Loads url here, following its links in place, with scripts on.
     */
    public void loadMessageUrl(String url) {
        getSettings().setJavaScriptEnabled(true);
        // This replaces any client set before, so calling it after WebviewHelper.initWebView drops
        // that helper's loading-indicator handling.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                view.loadUrl(link);
                return true;
            }
        });
        loadUrl(url);
    }
}
