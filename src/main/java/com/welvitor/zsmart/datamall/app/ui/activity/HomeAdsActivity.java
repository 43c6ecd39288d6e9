/*
 * Shows the page passed in the "adImagesUrl" extra in a WebView below a toolbar coloured with the
 * primary dark colour, with its title taken from the "title" extra. The drawer button is hidden
 * and the switch button acts as a back button. The hardware back key steps back through the page
 * history before it leaves the activity.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.WebviewHelper;

public class HomeAdsActivity extends LoginBaseActivity
{
	@InjectView(R.id.webview) WebView webView;
	@InjectView(R.id.fullscreen_loading_indicator) LinearLayout indicator;
	@InjectView(R.id.toolbar) RelativeLayout toolbar;
	@InjectView(R.id.main_toobar_title) TextView title;
	@InjectView(R.id.home_open_drawer) ImageView openDrawer;
	@InjectView(R.id.home_linked_switch_btn) ImageView home_linked_switch_btn;
	private String adImagesUrl;
	private String webTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_ads_webview);
		ButterKnife.inject(this);
		// Cleared first, then set from the "title" extra below, once the intent has been read.
		title.setText("");
		openDrawer.setVisibility(View.GONE);
		toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		title.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		title.setTextColor(getResources().getColor(R.color.white));
		// The switch button becomes a back arrow that calls onBackPressed.
		home_linked_switch_btn.setImageResource(R.drawable.navigation_bar_back);
		home_linked_switch_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		home_linked_switch_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		// Read before initView, which needs adImagesUrl to be set already.
		adImagesUrl = getIntent().getStringExtra("adImagesUrl");
		webTitle = getIntent().getStringExtra("title");
		title.setText(webTitle);
		initView();
	}

	@Override
	public void initView()
	{
		// The helper sets up the WebView and its loading indicator before anything loads.
		WebviewHelper.initWebView(webView, indicator);
		if (!StringUtil.isEmpty(adImagesUrl))
		{
			webView.loadUrl(adImagesUrl);
		} 
		else
		{
			// With no URL, a toast is shown and the page stays blank.
			BaseApplication.showToast("error");
		}
	
	}

	@Override
	public void initData()
	{
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		// Looks up the same webview id that backs the webView field.
		WebView browser = (WebView) findViewById(R.id.webview);
		 // Back returns to the previous page while there is history; otherwise default handling
		 // closes the activity.
		 if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) { 
	          browser.goBack(); 
	          return true; 
	      } 
		 return super.onKeyDown(keyCode, event); 
	} 
}
