/*
 * Main game activity: onCreate publishes the static instance that AlipayPay, IAPListener and
 * UpdateManager's callers go through, builds MobilePay and sets LocalInfo.UUID. onCreate must
 * therefore have run before any of those are used. A picked picture comes back through
 * onActivityResult and reaches LocalInfo.transferPic on the GL thread as PNG bytes plus its
 * height.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import mideto.MobilePay;

import org.cocos2dx.lib.Cocos2dxActivity;

import tools.LocalInfo;

public class AppActivity extends Cocos2dxActivity {
	public static AppActivity instance;
	public MobilePay mobilePay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mobilePay = new MobilePay(this);
		// The UUID is made on the first start and kept, so later starts give the same one.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// getPreferences is keyed by this activity's class, so every AppActivity reads the same
		// stored value, and the null default marks a first start.
		LocalInfo.UUID = prefs.getString("uuid", null);
		if (LocalInfo.UUID == null) {
			LocalInfo.UUID = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is on disk before onCreate returns.
			prefs.edit().putString("uuid", LocalInfo.UUID).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled picks fall through with nothing sent to LocalInfo.
		if (requestCode == LocalInfo.GETPIC && resultCode == RESULT_OK) {
			// The cropped picture that getLocalPic asked for ("return-data").
			final Bitmap pic = data.getParcelableExtra("data");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality 100 has no effect; only the height is passed
			// separately, for example 3 for a 4x3 picture.
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
			final byte[] bytes = out.toByteArray();
			runOnGLThread(new Runnable() {

				@Override
				public void run() {
					LocalInfo.transferPic(bytes, pic.getHeight());
				}
			});
		}
	}
}
