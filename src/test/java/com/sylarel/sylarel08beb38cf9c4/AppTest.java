/*
 * Robolectric tests of the app's screens, none of which starts AppServer: MyPhoneGapActivity's
 * start and settings copy, ads and tracking, keys, notification dialog, plugin results, load
 * errors and lifecycle, plus the splash and PDF screens. The static helpers locate the settings
 * copy and its bundled original, the web view and the display-message receiver, and poll for
 * background work; ServerJobsTest and Start reuse them.
 */
package com.sylarel.sylarel08beb38cf9c4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.api.CordovaPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The page the main activity's web view must load, both at start and after a load error.
	 */
	static final String INDEX = "file:///android_asset/www/index.html";

	/**
	 * The settings copy in the app's files directory, which the first start fills from the bundled
	 * asset and later starts read instead of the asset.
	 */
	static File settings() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "sylarel.xml");
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * The bundled settings asset as text, used as the expected copy and as the base that tests
	 * alter before writing it over the copy.
	 */
	static String asset() throws Exception {
		return new String(RuntimeEnvironment.getApplication().getAssets().open("www/resources/sylarel.xml").readAllBytes(), "UTF-8");
	}

	static WebView webView(Activity activity) {
		return activity.findViewById(R.id.tutorialView);
	}

	/**
	 * True when any receiver registered on the application listens for the action GCMIntentService
	 * broadcasts each message on.
	 */
	static boolean displayReceiverRegistered() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(r -> r.getIntentFilter().hasAction("com.example.pushnotification.DISPLAY_MESSAGE"));
	}

	/** Waits, five seconds at most, for what the app's background tasks do, and answers whether it came. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		// 500 polls of 10 ms make the five seconds; the last call checks once more, so a condition
		// met at the deadline still counts, and a timeout gives false instead of failing, leaving
		// the caller's own assert to report it.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
		}
		return condition.call();
	}

	@Test
	public void startShowsIndexAndReadsSettingsCopiedOnFirstRunOnly() throws Exception {
		// The first setup finds no copy, so the activity must copy the asset, take app id, version
		// and SOAP URL from it, and start the splash over itself.
		MyPhoneGapActivity activity = Robolectric.setupActivity(MyPhoneGapActivity.class);
		assertEquals(INDEX, shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals(SplashScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(asset(), read(settings()));
		assertEquals("08beb38cf9c4", MyPhoneGapActivity.AppId);
		assertEquals("1", activity.AppVersion);
		assertEquals("http://apps.localhost:8089/services/soap/", MyApplicationName.SOAP_URL);

		// Changing the app id in the copy and starting again shows an existing copy is read as it
		// stands and not replaced by the asset.
		Files.write(settings().toPath(), asset().replace("08beb38cf9c4", "kept").getBytes("UTF-8"));
		Robolectric.setupActivity(MyPhoneGapActivity.class);
		assertEquals("kept", MyPhoneGapActivity.AppId);
	}

	@Test
	public void splashClosesAfterItsDelay() {
		Intent splash = shadowOf(Robolectric.setupActivity(MyPhoneGapActivity.class)).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(SplashScreenActivity.class, splash).setup().get();
		assertFalse(activity.isFinishing());
		// Three seconds of main-looper time run the delayed finish; before that the splash must
		// still be open.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adAndTrackerFollowTheSettings() throws Exception {
		// The ad and tracker classes log each call under these tags, so the first entries show a
		// banner made with the settings' ad unit, an ad load and one view sent.
		Robolectric.setupActivity(MyPhoneGapActivity.class);
		assertTrue(ShadowLog.getLogsForTag("DfpAdView").get(0).msg.startsWith("ad unit /00000000/banner"));
		assertTrue(ShadowLog.getLogsForTag("AdView").get(0).msg.startsWith("loadAd"));
		assertEquals("sendView Sylarel for UA-00000000-1", ShadowLog.getLogsForTag("Tracker").get(0).msg);

		ShadowLog.clear();
		// The regex empties both elements: for example <uaId>abc</uaId> becomes <uaId></uaId>, as
		// [^<]* stops at the closing tag; with those values empty, start must create no banner and
		// no tracker.
		Files.write(settings().toPath(), asset().replaceAll("<(uaId|appMobId)>[^<]*", "<$1>").getBytes("UTF-8"));
		Robolectric.setupActivity(MyPhoneGapActivity.class);
		assertTrue(ShadowLog.getLogsForTag("DfpAdView").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Tracker").isEmpty());
	}

	/**
	 * With two pages in history, the first BACK is consumed by going back one page and leaves the
	 * activity open; the next BACK finishes it.
	 */
	@Test
	public void backGoesBackInHistoryThenFinishesAndVolumeKeysAdjustMusic() {
		MyPhoneGapActivity activity = Robolectric.setupActivity(MyPhoneGapActivity.class);
		shadowOf(webView(activity)).pushEntryToHistory(INDEX);
		shadowOf(webView(activity)).pushEntryToHistory("file:///android_asset/www/second.html");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());

		AudioManager audio = activity.getSystemService(AudioManager.class);
		// Each volume key must step the music stream by one, 5 to 6 and back to 5, and report the
		// key as handled.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void startedFromNotificationShowsTheLastMessage() {
		// lastNotification is static, so it is set before the start that reads it; the extra is
		// the one GCMIntentService puts on its notification's intent.
		MyPhoneGapActivity.lastNotification = "Sale today";
		Robolectric.buildActivity(MyPhoneGapActivity.class, new Intent().putExtra("fromnotification", true)).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sylarel Notification", shadowOf(dialog).getTitle().toString());
		assertEquals("Sale today", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void activityResultReachesThePluginThatAskedForIt() {
		MyPhoneGapActivity activity = Robolectric.setupActivity(MyPhoneGapActivity.class);
		// A one-element array lets the anonymous plugin hand back what it received; it stays null
		// unless request code 7 arrives.
		Intent[] received = new Intent[1];
		CordovaPlugin plugin = new CordovaPlugin() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				received[0] = requestCode == 7 ? intent : null;
			}
		};
		Intent pick = new Intent(Intent.ACTION_PICK);
		Intent data = new Intent("picked");
		// The request code goes out together with the plugin, and the result for the same pick
		// intent must be routed back to that plugin with the data intent.
		activity.startActivityForResult(plugin, pick, 7);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
		assertEquals(data, received[0]);
	}

	@Test
	public void loadErrorReloadsIndex() {
		MyPhoneGapActivity activity = Robolectric.setupActivity(MyPhoneGapActivity.class);
		webView(activity).loadUrl("http://unreachable.example/");
		// A load error for another URL must make the activity load the start page again.
		activity.onReceivedError(-2, "host lookup", "http://unreachable.example/");
		assertEquals(INDEX, shadowOf(webView(activity)).getLastLoadedUrl());
	}

	@Test
	public void pausePausesWebViewAndDestroyUnregistersReceiver() throws Exception {
		ActivityController<MyPhoneGapActivity> controller = Robolectric.buildActivity(MyPhoneGapActivity.class).setup();
		// The receiver is awaited rather than checked at once, as the test allows registration
		// after setup returns; destroy must then have unregistered it.
		assertTrue(await(AppTest::displayReceiverRegistered));
		controller.pause();
		assertTrue(shadowOf(webView(controller.get())).wasOnPauseCalled());
		controller.stop().destroy();
		assertFalse(displayReceiverRegistered());
	}

	@Test
	public void pdfShowsTitleAndViewerAndCloses() {
		// The link reaches the viewer URL encoded as one query value, so ':' becomes %3A and each
		// '/' %2F; the close button must finish the screen.
		Intent intent = new Intent().putExtra("websiteLink", "http://example.com/menu.pdf");
		OpenPDF activity = Robolectric.buildActivity(OpenPDF.class, intent).setup().get();
		assertEquals("Sylarel", ((TextView) activity.findViewById(R.id.appname)).getText().toString());
		assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fexample.com%2Fmenu.pdf",
				shadowOf((WebView) activity.findViewById(R.id.pdfview)).getLastLoadedUrl());
		activity.findViewById(R.id.close).performClick();
		assertTrue(activity.isFinishing());
	}
}
