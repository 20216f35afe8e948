// Stand-in for the GCM client's GCMBroadcastReceiver: the push service can't be had here. It hands the device's
// GCM intents to the app's PACKAGE.GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// This stub starts the service directly, without the wake lock that the GCM library holds
		// until the intent is handled.
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
