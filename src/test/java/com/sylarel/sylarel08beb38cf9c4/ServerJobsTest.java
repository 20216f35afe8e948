/*
 * Tests the work MyPhoneGapActivity and the push classes do against a server: settings updates
 * chosen by version, downloads that break off, GCM registration and its record on the server, and
 * push messages. A test publishes a settings file into a temporary data folder and starts
 * AppServer on the port the settings' SOAP URL names, or uses a raw socket server that answers
 * late and incompletely. The app's printed output is captured and searched, and push intents are
 * delivered by draining the main and service loopers by hand.
 */
package com.sylarel.sylarel08beb38cf9c4;

import static com.sylarel.sylarel08beb38cf9c4.AppTest.await;
import static com.sylarel.sylarel08beb38cf9c4.AppTest.read;
import static com.sylarel.sylarel08beb38cf9c4.AppTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** Settings update and push messages, with the app's server stand-in on port 8089 of this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * Root of the files AppServer serves; each app's file sits in a folder named by its app id,
	 * and JUnit deletes the root after each test.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Stays null in tests that never publish, which is why stop() checks it.
	 */
	private AppServer server;
	private final Application app = RuntimeEnvironment.getApplication();
	private final PrintStream stdout = System.out;
	/**
	 * Collects what the app prints; tests search it for fixed messages such as the SOAP exception
	 * line.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@After
	public void stop() {
		System.setOut(stdout);
		if (server != null) {
			server.stop();
		}
	}

	/** Starts the server, publishing a sylarel.xml of this version. */
	private String publish(int version) throws Exception {
		// The replace targets the asset's version 1, so publish(1) serves the same version and
		// publish(2) a newer one, with nothing else changed.
		String xml = AppTest.asset().replace("<version>1<", "<version>" + version + "<");
		// The folder is the asset's app id, which is where appXml looks for the app's file.
		Files.write(new File(data.newFolder("08beb38cf9c4"), "sylarel.xml").toPath(), xml.getBytes("UTF-8"));
		server = new AppServer(8089, data.getRoot());
		return xml;
	}

	private MyPhoneGapActivity start() {
		// Redirected before setup so lines printed during start and by background work after it
		// are captured; autoflush makes them visible at once.
		System.setOut(new PrintStream(printed, true));
		return Robolectric.setupActivity(MyPhoneGapActivity.class);
	}

	/** A server that reads each request, waits for go, then sends a chunked body that breaks off. */
	private static ServerSocket breaking(int port, CountDownLatch go) throws Exception {
		ServerSocket server = new ServerSocket(port);
		new Thread(() -> {
			try {
				while (true) {
					// accept throws once the test closes the ServerSocket, which ends this loop.
					Socket socket = server.accept();
					new Thread(() -> {
						try (socket) {
							// A single read of up to 4096 bytes; the rest of the request is not
							// waited for.
							socket.getInputStream().read(new byte[4096]);
							// Holds the answer until go is counted down, or ten seconds pass.
							go.await(10, TimeUnit.SECONDS);
							// The chunk size 9 matches the nine bytes of <sylarel>, and no final
							// zero-size chunk follows, so the client sees the body end early when
							// the socket closes.
							socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\n<sylarel>".getBytes());
						} catch (Exception e) {
						}
					}).start();
				}
			} catch (Exception closed) {
			}
		}).start();
		return server;
	}

	/** As the device's GCM does: a broadcast to the app, whose receiver starts GCMIntentService. */
	private void deliver(Intent intent) {
		app.sendBroadcast(intent);
		// Runs GCMBroadcastReceiver, which starts GCMIntentService with the intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), start.getComponent().getClassName());
		// startCommand makes IntentService queue the intent on its own worker looper; the next
		// line drains that looper, reached through its field, so onHandleIntent runs here.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, start).create().startCommand(0, 1).get();
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
		// A final main-looper pass delivers what the handler sent, such as the display broadcast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newerVersionOnServerReplacesSettings() throws Exception {
		String published = publish(2);
		start();
		await(() -> published.equals(read(settings())));
		assertEquals(published, read(settings()));
	}

	@Test
	public void sameVersionLeavesSettings() throws Exception {
		String published = publish(1);
		start();
		assertTrue(await(() -> printed.toString().contains("No data available for update")));
		assertEquals(published, read(settings()));
	}

	@Test
	public void serverDownIsLoggedAndAppRunsOn() throws Exception {
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
		MyPhoneGapActivity activity = start();
		assertTrue(await(() -> printed.toString().contains("Exception SOAP-:")));
		assertFalse(printed.toString().contains("user@example.com"));
		assertEquals(AppTest.INDEX, shadowOf(AppTest.webView(activity)).getLastLoadedUrl());
	}

	@Test
	public void startDoesNotWaitForTheServer() throws Exception {
		CountDownLatch go = new CountDownLatch(1);
		try (ServerSocket server = breaking(8089, go)) {
			start();
			assertFalse(printed.toString().contains("Exception SOAP-:"));
			go.countDown();
			assertTrue(await(() -> printed.toString().contains("Exception SOAP-:")));
		}
	}

	@Test
	public void brokenDownloadLeavesSettings() throws Exception {
		MyPhoneGapActivity activity = start();
		String kept = read(settings());
		try (ServerSocket server = breaking(0, new CountDownLatch(0))) {
			activity.new DownloadFile().doInBackground("http://localhost:" + server.getLocalPort() + "/sylarel.xml",
					activity.getFilesDir().toString());
		}
		assertEquals(kept, read(settings()));
	}

	@Test
	public void firstStartRegistersWithGcmThenOnServer() throws Exception {
		publish(1);
		start();
		await(() -> shadowOf(app).peekNextStartedService() != null);
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("com.google.android.gsf", request.getPackage());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals("reg-1", GCMRegistrar.getRegistrationId(app));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(Set.of("reg-1"), server.devices("08beb38cf9c4"));
	}

	@Test
	public void storedIdNotOnServerIsRegisteredAtStart() throws Exception {
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-2"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		publish(1);
		start();
		await(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(Set.of("reg-2"), server.devices("08beb38cf9c4"));
	}

	@Test
	public void messageWakesTheAppAndPostsNotificationThatOpensIt() throws Exception {
		start();
		await(() -> shadowOf(app).peekNextStartedService() != null);
		// The REGISTER request from start is cleared so that deliver takes GCMIntentService as the
		// next started service.
		shadowOf(app).clearStartedServices();
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Sale today"));

		assertEquals("Sale today", MyPhoneGapActivity.lastNotification);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals(R.drawable.notification, notification.getSmallIcon().getResId());
		assertEquals("Sylarel", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Sale today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MyPhoneGapActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("fromnotification", false));
	}

	@Test
	public void serverRegistrationSetsFlagOnlyWhenServerAnswers() throws Exception {
		// Set by hand because no activity starts here to read it from the settings; it names port
		// 8089, where publish starts the server.
		MyApplicationName.SOAP_URL = "http://apps.localhost:8089/services/soap/";
		// No server yet, so the call fails and the flag stays false.
		ServerUtilities.register(app, "app-1", "reg-3");
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		publish(1);
		// Now the server answers, so the flag is set and the id recorded under the given app id.
		ServerUtilities.register(app, "app-1", "reg-3");
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(Set.of("reg-3"), server.devices("app-1"));
	}
}
