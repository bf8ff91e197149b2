/*
 * Holds the game's build and device facts, read from the Android context that HJSG hands in, and
 * the signed-in user's uid and token.
 */
package com.quamevo.android.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

public class GameInfo {

	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares one set of
	 * fields, which HJSG.onCreate fills through setContext.
	 */
	private static final GameInfo instance = new GameInfo();

	private Context mContext;
	private String mUid;
	private String mToken;

	public static GameInfo getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		// Keeps the application context rather than the activity handed in, so the long-lived
		// singleton does not hold that activity; every getter that reads mContext needs this call
		// first.
		mContext = context.getApplicationContext();
	}

	public String getPackagePath() {
		return mContext.getApplicationInfo().sourceDir;
	}

	public long getFreeSpaceOnSd() {
		// Available bytes on the primary external storage volume (available blocks times block
		// size); unlike the other getters it needs no context.
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	public String getGameExternalStorageDirectory() {
		return mContext.getExternalFilesDir(null).getAbsolutePath();
	}

	public String getMacAddr() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	@SuppressWarnings("deprecation")
	public String getIMEI() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	public String getGameChannel() {
		// Reads the manifest meta-data key GAME_CHANNEL, which getPackageInfo can supply only
		// because it asks for GET_META_DATA.
		return getPackageInfo().applicationInfo.metaData.getString("GAME_CHANNEL");
	}

	public String getVersionCode() {
		// The integer version code as text, so version code 1 becomes "1".
		return String.valueOf(getPackageInfo().versionCode);
	}

	public String getVersionName() {
		return getPackageInfo().versionName;
	}

	public String getGameName() {
		return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
	}

	/**
	 * Looks up this app's own package with its meta-data; returns null if the package manager
	 * cannot find it.
	 */
	private PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getUid() {
		return mUid;
	}

	public void setUid(String uid) {
		mUid = uid;
	}

	/**
	 * GameInfo has no getter for the token; it is only kept in mToken.
	 */
	public void setToken(String token) {
		mToken = token;
	}
}
