/*
 * Handles what the GCM base service hands over: a new registration id is sent to the app's server
 * under the app id, and a message is stored as the last notification, broadcast on the
 * display-message action and posted as a notification. Tapping that notification reopens
 * MyPhoneGapActivity with the fromnotification extra, which makes it show the stored message.
 */
package com.sylarel.sylarel08beb38cf9c4;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, MyApplicationName.APP_ID, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		MyPhoneGapActivity.lastNotification = message;
		context.sendBroadcast(new Intent("com.example.pushnotification.DISPLAY_MESSAGE").putExtra("message", message));

		// NEW_TASK is required when a non-activity context starts an activity; CLEAR_TOP closes
		// whatever sits above an existing MyPhoneGapActivity in its task.
		Intent open = new Intent(context, MyPhoneGapActivity.class).putExtra("fromnotification", true)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Notify id 0 is reused, so each message replaces the previous notification; auto-cancel
		// removes it once tapped, and FLAG_UPDATE_CURRENT refreshes the extras of an existing
		// pending intent.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
	}
}
