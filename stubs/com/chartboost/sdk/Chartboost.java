package com.chartboost.sdk;

import android.app.Activity;

/** Stand-in for the Chartboost ad service, which is not rebuilt: it shows no ads. */
public class Chartboost {

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setLoggingLevel(com.chartboost.sdk.Libraries.CBLogging.Level level) {
	}

	public static void onCreate(Activity activity) {
	}
}
