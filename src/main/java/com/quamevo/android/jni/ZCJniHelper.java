/*
 * Acts as a static bridge between the game's native code and Android, so it keeps no per-call
 * state beyond the activity stored by setContext. Device and build values are read from the
 * GameInfo singleton. Store pages, URLs, the SMS composer and the story movie are opened by
 * starting intents from that activity. Daily and gift reminders are scheduled as AlarmManager
 * broadcasts to NotificationBroadcastReceiver. setContext must therefore run before any method
 * that uses mActivity.
 */
package com.quamevo.android.jni;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zctech.android.receiver.NotificationBroadcastReceiver;
import com.quamevo.android.bean.GameInfo;
import com.quamevo.android.hjsg.HJSG;
import com.quamevo.android.movie.StoryMovieActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ZCJniHelper {
    /**
     * Only setContext assigns this. Every method that starts an activity, posts to the UI thread
     * or reads a system service dereferences it, so any of them throws NullPointerException if
     * setContext has not run first.
     */
    private static HJSG mActivity = null;

    public static void setContext(HJSG context) {
        mActivity = context;
    }

    public static String getPackagePath() {
        return GameInfo.getInstance().getPackagePath();
    }

    public static int getFreeSpaceOnSd() {
        // Divides the GameInfo value by 1024 twice and then casts to int, so a value of
        // 5,368,709,120 yields 5120.
        return (int) (GameInfo.getInstance().getFreeSpaceOnSd() / 1024 / 1024);
    }

    public static String getGameExternalStorageDirectory() {
        return GameInfo.getInstance().getGameExternalStorageDirectory();
    }

    /**
     * 获取MAC地址
     * @return
     */
    public static String getMacAddr() {
        return GameInfo.getInstance().getMacAddr();
    }

    /**
     * 获取游戏渠道
     * @return
     */
    public static String getGameChannel() {
        return GameInfo.getInstance().getGameChannel();
    }

    /**
     * 获取游戏版本号
     * @return
     */
    public static String getGameVersionCode() {
        return GameInfo.getInstance().getVersionCode();
    }

    /**
     * 获取游戏版本名
     * @return
     */
    public static String getGameVersionName() {
        return GameInfo.getInstance().getVersionName();
    }

    /**
     * 设置用户UID
     * @param uid
     */
    public static void setUserUid(String uid) {
        GameInfo.getInstance().setUid(uid);
        Log.i(ZCJniHelper.class.getSimpleName(), "uid=" + GameInfo.getInstance().getUid());
    }

    /**
     * 设置用户token
     * @param token
     */
    public static void setUserToken(String token) {
        GameInfo.getInstance().setToken(token);
        Log.i(ZCJniHelper.class.getSimpleName(), "token set");
    }

    /**
     * 获取IMEI码
     * @return
     */
    public static String getIMEI(){
        Log.i(ZCJniHelper.class.getSimpleName(), "IMEI=" + GameInfo.getInstance().getIMEI());
        return GameInfo.getInstance().getIMEI();
    }

    /**
     * 获取游戏名称
     * @return
     */
    public static String getGameName(){
        Log.i(ZCJniHelper.class.getSimpleName(), "getGameName=" + GameInfo.getInstance().getGameName());
        return GameInfo.getInstance().getGameName();
    }

    /**
     * 应用补丁
     * @param apkPath
     * @param oldpath
     * @param patchpath
     * @return
     */
    public native static int nativeApplayPatch(String apkPath, String oldpath, String patchpath);
    
    
    /**
     * 跳到GooglePlay
     */
    public static void gotoGooglePlay(){
    	// The market URI is built from the running package's name, so the store page opened always
    	// belongs to this app. ACTION_VIEW leaves the choice of handler to the system.
    	String url = "market://details?id=" + mActivity.getPackageName();
    	Log.i(ZCJniHelper.class.getSimpleName(),"url=" + url);
    	Uri uri = Uri.parse(url);
    	Intent it = new Intent(Intent.ACTION_VIEW,uri);
    	mActivity.startActivity(it);
    }
    
    /**
     * 打开url
     * @param url
     */
    public static void openUrl(String url){
    	Log.i(ZCJniHelper.class.getSimpleName(),"openUrl=" + url);
    	Uri uri = Uri.parse(url);
    	Intent it = new Intent(Intent.ACTION_VIEW,uri);
    	// The Intent constructor has already set uri as the data, so this call sets the same value
    	// again.
    	it.setData(uri);
    	mActivity.startActivity(it);
    }
    
    public native static void nativeSet360Code(String str);
    
    /**
     * Posts to the UI thread and calls sendSMS with money as the recipient number and orderId as
     * the message body.
     */
    public static void shengfengPay(String money,String orderId){
    	mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				sendSMS(money,orderId);
			}
		});
    }
    

	/**
	 * ACTION_SENDTO on an smsto: URI opens the system SMS composer with the sms_body extra
	 * prefilled. The user still has to send the message, because this call sends nothing itself.
	 */
	public static void sendSMS(String phoneNum,String smsBody) {
		System.out.println("hk     phoneNum is    "+phoneNum+"sms  is   "+smsBody );
	    String uriString = "smsto:"+phoneNum;  
	    Uri smsToUri = Uri.parse(uriString);  
	    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);	    
	    intent.putExtra("sms_body", smsBody);  
	    mActivity.startActivity(intent);  
	}

	/**
	 * Passing "cancel" removes the daily broadcast, and any other name schedules it. The name has
	 * no other effect, and a null name throws NullPointerException.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void showNotification(String name) {
		// 设定为今天24点（即次日零点）
		Calendar c = Calendar.getInstance();
		// Copies today's date into c and sets the time to 24:00:00. Calendar's default lenient
		// mode rolls hour 24 forward, so a call at 15:30 on day N fires at 00:00:00 on day N+1.
		// The milliseconds field is left as it was read.
		c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		c.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		c.set(Calendar.HOUR_OF_DAY, 24);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		// 把年月日，时分秒打印出来检验时间是否设定正确
		SimpleDateFormat bikeDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		System.out.println("bike--will->" + bikeDate.format(c.getTime()));

		// 它只能发一个通知 24小时
		AlarmManager am = (AlarmManager) mActivity
				.getSystemService(Context.ALARM_SERVICE);

		// Request code 0, an explicit component and no extras make this PendingIntent match the
		// one from any earlier call. Because of that, cancel finds the alarm that setRepeating
		// stored, and a new setRepeating replaces it instead of adding a second one. The gift
		// alarms use other request codes and are not touched.
		PendingIntent pi = PendingIntent.getBroadcast(mActivity, 0, new Intent(
						mActivity, NotificationBroadcastReceiver.class),4194304);
		
		if (name.equals("cancel")) {
			am.cancel(pi);
		} else {
			am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY, pi);
		}
	}

	public static void showNewGiftNotification() {
		
		// Schedules four one-shot alarms, where iterations 0 to 3 map to 1, 6, 14 and 29 days
		// ahead.
		for (int i = 0; i < 4; i++) {
			int nexDay = 0;
			if(i==0){
				nexDay = 1;
			}
			if(1==i){
				nexDay = 6;
			}
			if(2==i){
				nexDay = 14;
			}
			if(3==i){
				nexDay = 29;
			}
		// 设定为 nexDay 天后的10点
		Calendar c = Calendar.getInstance();
		// The offset is added to the day of the month and normalised leniently, so day 30 plus 6
		// lands in the next month. The time is fixed at 10:00:00.
		c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		c.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
		c.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + nexDay);
		c.set(Calendar.HOUR_OF_DAY, 10);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		// 把年月日，时分秒打印出来检验时间是否设定正确
		SimpleDateFormat bikeDate = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		System.out.println("bike--will->" + bikeDate.format(c.getTime()));

		AlarmManager am = (AlarmManager) mActivity
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(mActivity, NotificationBroadcastReceiver.class);
		// The index tells the receiver which of the four reminders fired.
		intent.putExtra("index", i);
		// nexDay doubles as the request code, which gives each alarm its own PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes the index extra, and set on a matching PendingIntent
		// replaces the earlier alarm, so a repeat call reschedules the alarms instead of stacking
		// them.
		PendingIntent pi = PendingIntent.getBroadcast(mActivity, nexDay, intent,PendingIntent.FLAG_UPDATE_CURRENT);	
		am.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
		}
	}
	
	public static void showStoryMovie(){
		System.out.println("wei  showStoryMovie");
		Intent intent = new Intent();
		intent.setClass(mActivity, StoryMovieActivity.class);
		mActivity.startActivity(intent);
	}
}
