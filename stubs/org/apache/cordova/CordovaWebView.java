// Replacement for Cordova 2.x's CordovaWebView (not served by any registry): a WebView with the members the app calls.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CordovaWebView extends WebView {

	public CordovaWebView(Context context) {
		super(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Pauses the page; its JavaScript timers too unless keepRunning. */
	public void handlePause(boolean keepRunning) {
		// Unlike Cordova, plugins and the page get no pause event here.
		onPause();
		if (!keepRunning) {
			pauseTimers();
		}
	}
}
