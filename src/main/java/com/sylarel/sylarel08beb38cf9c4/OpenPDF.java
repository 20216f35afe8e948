/*
 * Shows an online document, such as a PDF, inside a web view, under a custom title bar that shows
 * the app name. The document link arrives in the websiteLink intent extra.
 */
package com.sylarel.sylarel08beb38cf9c4;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class OpenPDF extends Activity {
	private String websiteLink;
	TextView appName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.openpdf);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom);
		String applicationName = getResources().getString(R.string.app_name);
		appName = (TextView) findViewById(R.id.appname);
		appName.setText(applicationName);
		websiteLink = getIntent().getStringExtra("websiteLink");
		WebView mWebView =  (WebView) findViewById(R.id.pdfview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginsEnabled(true);
		// The link is URI-encoded and passed as the url parameter of an online viewer page, so the
		// web view renders the document without a local PDF reader.
		mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url="+ Uri.encode(websiteLink));
	}
	
	/**
	 * Click handler that closes this screen and returns to the previous activity.
	 */
	public void close(View v) {
		// Destroy this activity
		finish();
	}
}
