/*
 * Robolectric tests that call LocalInfo's static entry points against a real AppActivity. They
 * check what reaches the native side, as recorded by ShadowLocalInfo, and what Android saw:
 * started intents, toasts, dialogs and sent SMS. start gives each test a fresh activity and an
 * empty call list; tests that involve worker threads poll the main looper through idleUntil. The
 * expected values pin down LocalInfo's mappings of locale, IMSI prefix, network type and pay mode.
 */
package tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.WebViewActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocalInfoTest.ShadowLocalInfo.class)
public class LocalInfoTest {

	/** Stands in for the game's native library: records the native callbacks. */
	@Implements(LocalInfo.class)
	public static class ShadowLocalInfo {
		/**
		 * Static and shared by all tests, so start clears it; an entry is the callback name
		 * followed by its arguments, for example "sendSMSisOK 1 gold 4".
		 */
		static List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void sendSMSisOK(int isOK, String id, int source) {
			calls.add("sendSMSisOK " + isOK + " " + id + " " + source);
		}

		@Implementation
		protected static void sendSMSisOK1(int isOK) {
			calls.add("sendSMSisOK1 " + isOK);
		}

		@Implementation
		protected static void transferPic(byte[] bs, int height) {
			// Only whether bytes arrived and the height are recorded, so tests check neither the
			// PNG content nor the width.
			calls.add("transferPic " + (bs.length > 0) + " " + height);
		}
	}

	private AppActivity activity;

	@Before
	public void start() {
		ShadowLocalInfo.calls.clear();
		// setupActivity runs onCreate, which sets AppActivity.instance and LocalInfo.UUID that the
		// LocalInfo calls below depend on.
		activity = Robolectric.setupActivity(AppActivity.class);
	}

	/** Runs the main looper until the native code has been called or the game has started something. */
	private void idleUntil(boolean started) throws InterruptedException {
		// Stops after 500 rounds of 10 ms (about 5 s), or once a callback is recorded, or, if
		// started is true, once an activity was started, or once the latest dialog is no longer
		// showing; having no dialog does not end the loop.
		for (int i = 0; i < 500 && ShadowLocalInfo.calls.isEmpty()
				&& (!started || shadowOf(activity).peekNextStartedActivity() == null)
				&& (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); i++) {
			// The sleep gives worker threads time to post, and idle then runs whatever they posted
			// to the main looper.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startKeepsUuid() {
		assertSame(activity, AppActivity.instance);
		assertNotNull(activity.mobilePay);
		String uuid = LocalInfo.getUUID();
		assertNotNull(uuid);
		// A second AppActivity reads the same class-keyed preferences, so it must keep the UUID.
		Robolectric.setupActivity(AppActivity.class);
		assertEquals(uuid, LocalInfo.getUUID());
	}

	@Test
	public void localeAndDevice() {
		// Simplified Chinese (China) maps to 0 and traditional (Taiwan) to 1.
		Locale.setDefault(Locale.CHINA);
		assertEquals(0, LocalInfo.getLanguage());
		Locale.setDefault(Locale.TAIWAN);
		assertEquals(1, LocalInfo.getLanguage());
		assertEquals(Build.MODEL, LocalInfo.getDeviceName());
		assertEquals(Build.VERSION.RELEASE, LocalInfo.getOSVersion());
	}

	@Test
	public void channelAndVersion() {
		assertEquals(1262, LocalInfo.getPid());
		assertEquals(3, LocalInfo.getCid());
		assertEquals("1.0", LocalInfo.getGameVersion());
		assertEquals(1, LocalInfo.getVersionCode());
	}

	@Test
	public void sim() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM data set, the operator is 0 and both IDs are empty strings, not null.
		assertEquals(0, LocalInfo.getMobileOperators());
		assertEquals("", LocalInfo.getIMSI());
		assertEquals("", LocalInfo.getIMEI());
		// IMSI prefixes 46000, 46002 and 46007 give 1; 46001 and 46006 give 2; 46003 and 46005
		// give 3; any other prefix, here 310, gives 0.
		String[] imsis = { "460001", "460021", "460071", "460011", "460061", "460031", "460051", "310001" };
		int[] operators = { 1, 1, 1, 2, 2, 3, 3, 0 };
		for (int i = 0; i < imsis.length; i++) {
			shadowOf(tm).setSubscriberId(imsis[i]);
			assertEquals(imsis[i], operators[i], LocalInfo.getMobileOperators());
		}
		shadowOf(tm).setDeviceId("35");
		// The last subscriber ID set, 310001, is still in force.
		assertEquals("310001", LocalInfo.getIMSI());
		assertEquals("35", LocalInfo.getIMEI());
	}

	@Test
	public void network() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With expected 2 - i, WIFI gives 2, MOBILE 1 and BLUETOOTH 0; no active network also
		// gives 0.
		int[] types = { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_BLUETOOTH };
		for (int i = 0; i < types.length; i++) {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, types[i], 0, true,
					NetworkInfo.State.CONNECTED));
			assertEquals(2 - i, LocalInfo.getAdapterType());
		}
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, LocalInfo.getAdapterType());
	}

	@Test
	public void smsPay() throws Exception {
		// Firing the sent PendingIntent with RESULT_OK must report isOK 1 and the generic failure
		// 0, both with goods name "gold" and source 4.
		int[] results = { Activity.RESULT_OK, SmsManager.RESULT_ERROR_GENERIC_FAILURE };
		for (int result : results) {
			LocalInfo.sendSMS("10086", "pay", "gold", 4);
			assertEquals("pay", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
			shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(activity, result, null);
			// Idling delivers the fired result before the next send, so the two calls stay in
			// order.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[sendSMSisOK 1 gold 4, sendSMSisOK 0 gold 4]", ShadowLocalInfo.calls.toString());
	}

	@Test
	public void payByAlipay() throws Exception {
		// Mode 1 goes to AlipayPay; PayTask here answers 6001, so the worker's callback reports 0
		// with source 1, and idleUntil waits for that thread.
		LocalInfo.payBymode("d1", "order", "gold", 1, 6);
		idleUntil(false);
		assertEquals("[sendSMSisOK 0 gold 1]", ShadowLocalInfo.calls.toString());
	}

	@Test
	public void payByOtherModes() {
		// Mode 3 starts UnionPay's PayActivity with the order string as its tn extra.
		LocalInfo.payBymode("d1", "tn1", "gold", 3, 6);
		Intent union = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.unionpay.uppay.PayActivity", union.getComponent().getClassName());
		assertEquals("tn1", union.getStringExtra("tn"));
		// Mode 29 goes to PayUtil, whose toast shows the price as 9, so the float 9.99 reaches it
		// as "9" with its fraction dropped.
		LocalInfo.payBymode("d1", "s", "gold", 29, 9.99f);
		assertEquals("gold (9): not paid", ShadowToast.getTextOfLatestToast());
		// Mode 18 gets NOT_PAID at once from Purchase; runOnGLThread runs immediately on the
		// test's UI thread, so no idling is needed before the check.
		LocalInfo.payBymode("d1", "code", "gold", 18, 6);
		assertEquals("[sendSMSisOK1 0]", ShadowLocalInfo.calls.toString());
		// Mode 2 starts nothing and records no callback, so the list keeps its single entry.
		LocalInfo.payBymode("d1", "s", "gold", 2, 6);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, ShadowLocalInfo.calls.size());
	}

	@Test
	public void downloadUpdate() throws Exception {
		// Port 0 picks a free port; only /game.apk is served, as a 3-byte body, and other paths
		// answer 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write("apk".getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The 404 path must leave the dialog dismissed and start no installer.
			LocalInfo.downloadUpdate(url + "/missing.apk", true);
			idleUntil(true);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(activity).getNextStartedActivity());
			LocalInfo.downloadUpdate(url + "/game.apk", true);
			// idleUntil(true) returns once the installer intent has been started.
			idleUntil(true);
		} finally {
			server.stop(0);
		}
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file holds exactly the 3 bytes that were served.
		assertEquals(3, new File(install.getData().getPath()).length());
		// isUpdate true finishes the game after the installer starts.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherApps() {
		// The test app's own package counts as installed.
		assertTrue(LocalInfo.isInstallApp("org.cocos2dx.cpp"));
		assertFalse(LocalInfo.isInstallApp("no.such.app"));
		// An unknown package starts nothing and leaves the game running, while a known one starts
		// its launch activity and finishes the game.
		LocalInfo.launchApp("no.such.app");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		LocalInfo.launchApp("org.cocos2dx.cpp");
		assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void urls() {
		LocalInfo.openUrlInGame("http://example.com/");
		Intent inGame = shadowOf(activity).getNextStartedActivity();
		// The in-game intent is fed to a real WebViewActivity to check that its url extra reaches
		// loadUrl.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, inGame).setup().get();
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://example.com/", shadowOf(view).getLastLoadedUrl());
		LocalInfo.openUrlInBrowser("http://example.com/b");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/b", browser.getDataString());
	}

	@Test
	public void localPic() {
		LocalInfo.getLocalPic();
		// The picker is started for a result; sending back a 4x3 bitmap must make AppActivity pass
		// non-empty bytes and height 3.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		Intent result = new Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
		assertEquals("[transferPic true 3]", ShadowLocalInfo.calls.toString());
	}
}
