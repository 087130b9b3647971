/*
 * Static bridge between the native game code and Android: its methods read device, SIM, network
 * and package facts, and start SMS sends, payments, downloads, web pages and image picks. Most of
 * them go through AppActivity.instance, so that field must be set before they are called. Results
 * that arrive later, such as the SMS send status, are passed back through the native methods
 * declared at the end, on the GL thread.
 */
package tools;

import alipay.AlipayPay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sfyj.sdkUI.PayUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.WebViewActivity;
import org.json.JSONObject;

import update.UpdateManager;

public class LocalInfo {
	/**
	 * Request code for startActivityForResult in getLocalPic; the activity's result handling must
	 * match on this same value.
	 */
	public final static int GETPIC = 100;

	/**
	 * Returns 0 only when the default locale string is exactly zh_CN; zh_TW or en_US both give 1.
	 */
	public static int getLanguage() {
		if (Locale.getDefault().toString().equals("zh_CN")) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Never assigned in this class; getUUID returns null until other code sets it.
	 */
	public static String UUID = null;

	public static String getUUID() {
		return UUID;
	}

	/**
	 * Both read the single guanwang entry from ChannelConfig, so getPid gives 1262 and getCid
	 * gives 3.
	 */
	public static int getPid() {
		return ChannelConfig.getInstance().getChannel().pid;
	}

	public static int getCid() {
		return ChannelConfig.getInstance().getChannel().cid;
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static void sendSMS(String phone, String message,
			final String goodsname, final int source) {
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(AppActivity.instance,
				0, sentIntent, 0);
		// The receiver is registered before sending so that the sent broadcast for this message is
		// caught; goodsname and source are captured per call, so each send gets its own receiver.
		AppActivity.instance.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// RESULT_OK reports 1 and the three listed errors report 0; any other result code
				// reports nothing to native code but still unregisters the receiver.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// Native callbacks are posted to the cocos2d GL thread rather than run on the
					// main thread that delivers the broadcast.
					AppActivity.instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							sendSMSisOK(1, goodsname, source);
						}
					});

					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
					AppActivity.instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							Log.i("sendSMSisOK", goodsname + source);
							sendSMSisOK(0, goodsname, source);
						}
					});

					break;
				}
				// Unregistering after the first broadcast makes the receiver one-shot.
				AppActivity.instance.unregisterReceiver(this);
			}
		}, new IntentFilter(SENT_SMS_ACTION));
		SmsManager sms = SmsManager.getDefault();
		// The delivery intent is null, so only the sent status is reported, never delivery.
		sms.sendTextMessage(phone, null, message, sentPI, null);
	}

	/**
	 * pmode values passed to payBymode; only ZHI_FU_BAO, YIN_LIAN, SHENG_F and MOBILE_PAY are
	 * dispatched there, and every other value falls through to default and does nothing.
	 */
	private static final int YIN_LIAN = 3; // "银联卡支付"
	private static final int CAI_FU_TONG = 2; // "财付通支付"
	private static final int ZHI_FU_BAO = 1; // "支付宝支付"
	private static final int CHONG_ZHI_KA = 13;
	private static final int DIAN_XIN = 5;
	private static final int LIAN_TONG = 6;
	private static final int YI_DONG = 7;
	private static final int ZHI_YI_FU = 9;
	//微支付
	private static final int WI_MI = 16;

	private static final int XIN_YONG_KA = 100;
	
	private static final int MOBILE_PAY = 18;
	
	
	private static final int SHENG_F = 29;
	private static final int SHENG_F_LD = 30;

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Classifies by IMSI prefix: an IMSI starting with 46001 returns 2, while a null IMSI or an
	 * unlisted prefix returns 0.
	 */
	public static int getMobileOperators() {
		TelephonyManager tm = (TelephonyManager) AppActivity.instance
				.getSystemService(Context.TELEPHONY_SERVICE);

		String imsi = tm.getSubscriberId();
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46007")) {
				// CHINA MOBILE
				return 1;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				// CHINA UNICOM
				return 2;
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				// CHINA TELECOM
				return 3;
			}
		}

		return 0;
	}

	public static String getIMSI() {
		TelephonyManager tm = (TelephonyManager) AppActivity.instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		// Null is turned into an empty string, so callers never receive null.
		if (imsi == null) {
			imsi = "";
		}
		return imsi;
	}

	public static String getIMEI() {
		TelephonyManager telephonyManager = (TelephonyManager) AppActivity.instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		return imei;
	}

	public static String getGameVersion() {
		PackageManager pm = AppActivity.instance.getPackageManager();
		PackageInfo packInfo;
		String version = "";

		// If the package lookup throws, the empty-string default is returned.
		try {
			packInfo = pm.getPackageInfo(AppActivity.instance.getPackageName(),
					0);
			version = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public static int getVersionCode() {
		PackageManager pm = AppActivity.instance.getPackageManager();
		PackageInfo packInfo;
		int code = 0;

		// If the package lookup throws, 0 is returned.
		try {
			packInfo = pm.getPackageInfo(AppActivity.instance.getPackageName(),
					0);
			code = packInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return code;
	}

	/**
	 * Returns 2 for Wi-Fi, 1 for mobile data, and 0 when there is no active network or it is
	 * another type.
	 */
	public static int getAdapterType() {
		int ret = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				ret = 2;
			} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				ret = 1;
			}
		}

		return ret;
	}

	public static void loginQQ(String paramStr) {
	}

	public static void downloadUpdate(final String url, final boolean isUpdate) {
		System.out.println("fuck111" + url);
		// The UpdateManager is created and started on the UI thread, whichever thread calls this
		// method.
		AppActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.e("fuck", url);
				UpdateManager updater = new UpdateManager(AppActivity.instance);
				updater.download(url, isUpdate);
			}
		});

	}

	public static boolean isInstallApp(String packageName) {
		PackageManager pm = AppActivity.instance.getPackageManager();
		boolean bExists = false;
		// Whether the app is installed is decided only by whether getPackageInfo throws
		// NameNotFoundException.
		try {
			pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			bExists = true;
		} catch (PackageManager.NameNotFoundException e) {
			bExists = false;
		}
		return bExists;
	}

	public static void launchApp(String packageName) {
		Intent launchIntent = AppActivity.instance.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		// The game activity is finished only once a launch intent exists; a missing or
		// non-launchable package leaves the game running.
		if (launchIntent != null) {
			AppActivity.instance.startActivity(launchIntent);
			AppActivity.instance.finish();
		}
	}

	/**
	 * swiftnumber is the transaction number for YIN_LIAN and the pay code for MOBILE_PAY; SHENG_F
	 * casts price to int, so 6.9 is sent as "6".
	 */
	public static void payBymode(final String pdealno,
			final String swiftnumber, final String goodsName, final int pmode,
			final float price) {
		switch (pmode) {

		case ZHI_FU_BAO:
			AlipayPay.pay(pdealno, swiftnumber, goodsName, pmode, price);
			break;
		case YIN_LIAN:
			UPPayAssistEx.startPayByJAR(AppActivity.instance, PayActivity.class,
					null, null, swiftnumber, "00");
			break;
		case SHENG_F:
			PayUtil.getInstance().toPay(AppActivity.instance, String.valueOf((int)price), pdealno, goodsName);
			break;
		case MOBILE_PAY:
			// Relies on AppActivity having created its mobilePay field, whose constructor also
			// initialised the purchase SDK.
			AppActivity.instance.mobilePay.pay(swiftnumber, pdealno);
			break;

		default:
			break;
		}
	}

	public static void openUrlInGame(String url) {
		// Starts WebViewActivity directly on the calling thread, unlike openUrlInBrowser, which
		// posts to the UI thread.
		Intent intent = new Intent(AppActivity.instance, WebViewActivity.class);
		intent.putExtra("url", url);
		AppActivity.instance.startActivity(intent);

	}

	public static void openUrlInBrowser(final String url) {
		AppActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				AppActivity.instance.startActivity(intent);
			}
		});

	}

	public static void getLocalPic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Asks for a 1:1 crop scaled to 150 by 150, with the image returned in the result data;
		// the result comes back to the activity under GETPIC.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		AppActivity.instance.startActivityForResult(intent, GETPIC);
	}

	public static void getQQUserInfo(String paramStr, JSONObject ret) {
	}

	private static void onQQRet(String ret) {
	}

	public native static void transferPic(byte[] bs, int height);

	public native static void updateUserInfo();

	public native static void loginQQRet(String paramStr);

	/**
	 * Called on the GL thread from sendSMS with isOK 1 when the message was sent and 0 on the
	 * listed failures.
	 */
	public native static void sendSMSisOK(int isOK, String id, int source);

	public native static void sendSMSisOK1(int isOK);

}
