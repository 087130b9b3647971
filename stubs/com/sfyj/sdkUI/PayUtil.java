package com.sfyj.sdkUI;

import android.app.Activity;
import android.widget.Toast;

/** Stand-in for the ShengFu pay SDK: no ShengFu service here, so it only says the order was not paid. */
public class PayUtil {
	private static final PayUtil instance = new PayUtil();

	public static PayUtil getInstance() {
		return instance;
	}

	public void toPay(Activity activity, String price, String orderNo, String goodsName) {
		Toast.makeText(activity, goodsName + " (" + price + "): not paid", Toast.LENGTH_SHORT).show();
	}
}
