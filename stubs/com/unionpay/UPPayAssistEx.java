package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for the UnionPay SDK's entry: starts its pay activity for a result with the order. */
public class UPPayAssistEx {
	public static final int REQUEST_PAY = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_PAY);
	}
}
