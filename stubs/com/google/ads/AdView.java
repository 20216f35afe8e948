// Stand-in for the ad service's AdView: the ad service can't be had here; it shows a plain banner and logs what it is given.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub only logs; the real AdView fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "loadAd " + request);
	}
}
