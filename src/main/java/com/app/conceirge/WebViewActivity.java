package com.app.conceirge;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.conceirge.connection.Api;

/**
 * Opens an item's external link ("link" extra) or PDF ("pdf" extra) in a web view; a PDF given
 * as a path of the hotel's data is fetched from the server.
 */
public class WebViewActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient());

		String url = getIntent().getStringExtra("link");
		if (url == null) {
			url = getIntent().getStringExtra("pdf");
			if (!url.startsWith("http"))
				url = Api.SERVER_URL + url;
		}
		webView.loadUrl(url);
	}
}
