/*
 * Stand-in for the sign-in SDK, which is not rebuilt. login signs in at once, with no screen, and
 * answers loginResult (0 unless a test sets another); the two listeners are kept in public fields
 * so that a test can fire them as the SDK would.
 */
package com.baidu.gamesdk;

import android.app.Activity;

import java.util.UUID;

public class BDGameSDK {
	public static int loginResult = 0;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	private static String uid;
	private static String accessToken;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(0, "init", null);
	}

	public static void login(IResponse<Void> response) {
		if (loginResult == 0) {
			uid = String.valueOf(System.currentTimeMillis());
			accessToken = UUID.randomUUID().toString();
		}
		response.onResponse(loginResult, "login", null);
	}

	public static void logout() {
		uid = null;
		accessToken = null;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}
}
