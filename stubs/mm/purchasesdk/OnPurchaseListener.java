package mm.purchasesdk;

/** Stand-in for the MM billing SDK's listener: the answers that Purchase gives. */
public interface OnPurchaseListener {

	void onInitFinish(int code);

	void onBillingFinish(int code);
}
