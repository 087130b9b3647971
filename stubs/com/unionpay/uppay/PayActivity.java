package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the UnionPay SDK's pay screen: no UnionPay service here, so it ends at once unpaid. */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns no pay_result extra, unlike the real UnionPay screen, which sets one.
		setResult(RESULT_CANCELED);
		finish();
	}
}
