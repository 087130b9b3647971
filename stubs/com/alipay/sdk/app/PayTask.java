package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK. There is no Alipay service here, so every order comes back
 * unpaid (resultStatus 6001, cancelled).
 */
public class PayTask {

	/**
	 * Ignores the activity, which the real PayTask pays through.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={not paid};result={}";
	}
}
