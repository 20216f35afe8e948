// Stand-in for the analytics service's Tracker: the analytics service can't be had here; it logs the views it is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * This stub only logs; the real Tracker sends the view to the analytics service.
	 */
	public void sendView(String screenName) {
		Log.i("Tracker", "sendView " + screenName + " for " + trackingId);
	}
}
