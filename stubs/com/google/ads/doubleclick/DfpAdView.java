// Stand-in for the ad service's DfpAdView: the ad service can't be had here; it logs what it is made with.
package com.google.ads.doubleclick;

import android.app.Activity;
import android.util.Log;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class DfpAdView extends AdView {

	public DfpAdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		Log.i("DfpAdView", "ad unit " + adUnitId + " size " + adSize);
	}
}
