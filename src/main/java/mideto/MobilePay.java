/*
 * Wraps the mm.purchasesdk Purchase singleton: the constructor sets the app info and initialises
 * the SDK with one IAPListener, and pay() then places orders through that same listener, so the
 * constructor must have run before pay().
 */
package mideto;

import mm.purchasesdk.Purchase;

import org.cocos2dx.cpp.AppActivity;

public class MobilePay {
	
	private static final String APPKEY = "YOUR_APP_KEY";
	private static final String APPID = "YOUR_APP_ID";
	private IAPListener mListener;
	private AppActivity context;
	
	
	public MobilePay(AppActivity activity)
	{
		this.context = activity;
		init();
	}
	
	private void init(){
        mListener = new IAPListener();
        // Each SDK call has its own try block, so a failing setAppInfo still lets init run.
        try {
            Purchase.getInstance().setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            Purchase.getInstance().init(context, mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	
	public void pay(String payCode,String pdealno)
	{
	    try {
	            Purchase.getInstance().order(context, payCode, 1, pdealno, false, mListener);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
}
