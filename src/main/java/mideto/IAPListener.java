/*
 * Receives billing callbacks: init codes are only logged, and a billing code becomes 1 for
 * ORDER_OK and 0 otherwise, which goes to LocalInfo.sendSMSisOK1 on the GL thread.
 */
package mideto;

import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.cpp.AppActivity;

import tools.LocalInfo;

public class IAPListener implements OnPurchaseListener {

	@Override
	public void onInitFinish(int code) {
		Log.i("IAPListener", "init: " + code);
	}

	@Override
	public void onBillingFinish(int code) {
		final int isOK = code == Purchase.ORDER_OK ? 1 : 0;
		AppActivity.instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				LocalInfo.sendSMSisOK1(isOK);
			}
		});
	}
}
