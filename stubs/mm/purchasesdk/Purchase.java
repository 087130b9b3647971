package mm.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the MM billing SDK. There is no billing service here: init answers INIT_OK and
 * every order answers NOT_PAID, never ORDER_OK.
 */
public class Purchase {
	public static final int INIT_OK = 0;
	public static final int ORDER_OK = 1;
	public static final int NOT_PAID = 2;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	/**
	 * Keeps nothing here, whereas the real SDK registers the app id and key that init uses.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String tradeId,
			boolean thirdparty, OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID);
	}
}
