/*
 * Shows a web page in a WebView under the base title bar. The title type is set before
 * setContentView so that mTitle exists, and each page title that the WebChromeClient reports
 * replaces the bar's middle text.
 */
package com.raltedex;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.constant.Constant.TitleType;
import com.tque.www.R;

/**
 * 在WebView里打开extra_url
 */
public class AppWebViewActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(TitleType.TITLE);
		setContentView(R.layout.base_act_webview);
		WebView webView = (WebView) findViewById(R.id.base_act_webview_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				mTitle.setMiddleTextTop(title);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("extra_url"));
	}
}
