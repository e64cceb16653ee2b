/*
 * Stand-in for the StartApp ad SDK, an ad service that no registry serves: it has only the
 * members Prefs calls, shows no ad and logs each call.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public static void showAd(Context context) {
		Log.i(TAG, "showAd: stand-in, no ad shown");
	}

	public void onBackPressed() {
		Log.i(TAG, "onBackPressed: stand-in, no ad shown");
	}
}
