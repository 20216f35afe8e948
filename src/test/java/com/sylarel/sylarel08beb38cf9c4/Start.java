/*
 * Launches the app as a device would, against AppServer serving the stubs/data folder on port
 * 8089, and prints what came of it: the screen and the page it shows, the activity opened over it,
 * the ad and tracker logs, and the settings after the update check.
 */
package com.sylarel.sylarel08beb38cf9c4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import appserver.AppServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start, not a test: the app's server stand-in with stubs/data, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		AppServer server = new AppServer(8089, new File("stubs/data"));
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is taken from the manifest, so whichever activity it names is the
		// one started.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		File settings = new File(activity.getFilesDir(), "sylarel.xml");
		// Waits up to five seconds for the copy to reach version 2; the result is ignored, so when
		// no update arrives the settings print as they were.
		AppTest.await(() -> Files.readString(settings.toPath()).contains("<version>2<"));
		server.stop();
		System.out.println("Screen: " + activity.getLocalClassName() + ", web view showing "
				+ shadowOf(AppTest.webView(activity)).getLastLoadedUrl());
		System.out.println("Opened over it: " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
		ShadowLog.getLogs().stream().filter(log -> log.tag.matches("AdView|DfpAdView|Tracker"))
				.forEach(log -> System.out.println(log.tag + ": " + log.msg));
		// Runs of whitespace collapse to single spaces so the settings print on one line.
		System.out.println("Settings now: " + Files.readString(settings.toPath()).replaceAll("\\s+", " "));
	}
}
