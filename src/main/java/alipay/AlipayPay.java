/*
 * Pays a signed Alipay order on a new thread, then hands the outcome to LocalInfo.sendSMSisOK on
 * the GL thread as 1 or 0, with goodsName and pmode passed through unchanged.
 */
package alipay;

import com.alipay.sdk.app.PayTask;

import org.cocos2dx.cpp.AppActivity;

import tools.LocalInfo;

public class AlipayPay {

	/**
	 * swiftnumber is the signed order string that the game server made for Alipay. The SDK call
	 * blocks, so it runs off the UI thread; resultStatus 9000 alone means paid.
	 */
	public static void pay(String pdealno, final String swiftnumber,
			final String goodsName, final int pmode, float price) {
		new Thread() {

			@Override
			public void run() {
				String result = new PayTask(AppActivity.instance).pay(swiftnumber);
				// Any other status, for example 6001 for a cancelled order, gives 0.
				final int isOK = result.contains("resultStatus={9000}") ? 1 : 0;
				// The result is computed on the worker thread, and only the final call to
				// LocalInfo is moved to the GL thread.
				AppActivity.instance.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						LocalInfo.sendSMSisOK(isOK, goodsName, pmode);
					}
				});
			}
		}.start();
	}
}
