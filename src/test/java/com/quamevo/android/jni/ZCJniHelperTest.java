/*
 * Drives ZCJniHelper's static methods as the native code would and checks what each one reaches:
 * build and device facts from the manifest and system, the signed-in user kept in GameInfo, store,
 * web and SMS intents, and reminder alarms with the texts NotificationBroadcastReceiver shows. It
 * also checks that the story movie activity plays, resumes, finishes and skips. Each test starts
 * from a fresh HJSG, and the helpers idle the main looper before reading started activities or
 * notifications.
 */
package com.quamevo.android.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.VideoView;

import com.quamevo.android.bean.GameInfo;
import com.quamevo.android.hjsg.HJSG;
import com.quamevo.android.movie.StoryMovieActivity;
import com.quamevo.android.zsdl.DK.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class ZCJniHelperTest {
	private static final String PKG = "com.quamevo.android.zsdl.DK";
	private HJSG activity;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(PKG);
		// The launch intent resolves to HJSG through the manifest, so the activity's intent names
		// it; setup runs onCreate, which hands the activity to GameInfo and ZCJniHelper before any
		// test calls them.
		activity = Robolectric.buildActivity(HJSG.class, launcher).setup().get();
	}

	private Intent started() {
		// Idles first so anything posted to the main thread, such as a startActivity, has run
		// before the queue of started intents is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Local time in whole seconds, days from today at hour:00:00; for example at(1, 0) is the
	 * coming midnight. Milliseconds are not cleared, so callers compare against triggerAtTime /
	 * 1000, with both sides truncated to seconds.
	 */
	private static long at(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	private String fire(ScheduledAlarm alarm) throws Exception {
		// Sends the alarm's PendingIntent as AlarmManager would, then idles so
		// NotificationBroadcastReceiver runs and posts its notification.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// The newest notification is the one just posted; tapping it must reopen HJSG.
		Notification shown = all.get(all.size() - 1);
		assertEquals(HJSG.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		return shown.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void startRegistersTheLauncherActivity() {
		assertEquals(HJSG.class.getName(), activity.getIntent().getComponent().getClassName());
		ZCJniHelper.showStoryMovie();
		assertEquals(StoryMovieActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), ZCJniHelper.getGameExternalStorageDirectory());
	}

	@Test
	public void buildFactsComeFromTheManifest() {
		assertEquals(activity.getApplicationInfo().sourceDir, ZCJniHelper.getPackagePath());
		assertEquals("DK", ZCJniHelper.getGameChannel());
		assertEquals("1", ZCJniHelper.getGameVersionCode());
		assertEquals("1.0", ZCJniHelper.getGameVersionName());
		assertEquals("Game", ZCJniHelper.getGameName());
	}

	@Test
	public void deviceFactsComeFromTheSystem() {
		// ShadowStatFs counts 4096-byte blocks, so 1310720 available blocks are 5368709120 bytes,
		// and the expected 5120 is that figure over 1024 × 1024.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1500000, 1310720);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals(5120, ZCJniHelper.getFreeSpaceOnSd());
		assertEquals("02:11:22:33:44:55", ZCJniHelper.getMacAddr());
		assertEquals("356938035643809", ZCJniHelper.getIMEI());
	}

	@Test
	public void keepsTheSignedInUser() throws Exception {
		ZCJniHelper.setUserUid("u42");
		ZCJniHelper.setUserToken("t42");
		assertEquals("u42", GameInfo.getInstance().getUid());
		// GameInfo has no getter for the token, so the field is read by reflection; renaming
		// mToken breaks this test.
		Field token = GameInfo.class.getDeclaredField("mToken");
		token.setAccessible(true);
		assertEquals("t42", token.get(GameInfo.getInstance()));
	}

	@Test
	public void opensTheStorePage() {
		ZCJniHelper.gotoGooglePlay();
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market://details?id=" + PKG, it.getDataString());
	}

	@Test
	public void opensAWebPage() {
		ZCJniHelper.openUrl("https://example.org/news");
		Intent it = started();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("https://example.org/news", it.getDataString());
	}

	@Test
	public void paysBySmsThroughTheComposer() {
		ZCJniHelper.shengfengPay("10658", "order-7");
		Intent it = started();
		assertEquals(Intent.ACTION_SENDTO, it.getAction());
		assertEquals("smsto:10658", it.getDataString());
		assertEquals("order-7", it.getStringExtra("sms_body"));
	}

	@Test
	public void dailyReminderAtMidnightReplacedAndCancelled() throws Exception {
		ZCJniHelper.showNotification("daily");
		// The second call must replace the first, leaving a single alarm.
		ZCJniHelper.showNotification("daily");
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(at(1, 0), alarm.triggerAtTime / 1000);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals(activity.getString(R.string.daily_reminder), fire(alarm));
		ZCJniHelper.showNotification("cancel");
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void fourGiftRemindersAtTenWithTheirTexts() throws Exception {
		ZCJniHelper.showNewGiftNotification();
		// A repeat call still leaves four alarms, one for each index from 0 to 3.
		ZCJniHelper.showNewGiftNotification();
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(4, alarms.size());
		String[] texts = activity.getResources().getStringArray(R.array.gift_reminders);
		// Day offsets by the alarm's index extra; the order of the alarms does not matter, because
		// each index is read from its saved intent.
		int[] days = {1, 6, 14, 29};
		for (ScheduledAlarm alarm : alarms) {
			int index = shadowOf(alarm.operation).getSavedIntent().getIntExtra("index", -1);
			assertEquals(at(days[index], 10), alarm.triggerAtTime / 1000);
			assertEquals(texts[index], fire(alarm));
		}
	}

	@Test
	public void storyMoviePlaysSkipsEndsAndResumes() throws Exception {
		ZCJniHelper.showStoryMovie();
		ActivityController<StoryMovieActivity> movie = Robolectric.buildActivity(StoryMovieActivity.class, started()).setup();
		VideoView video = movie.get().findViewById(R.id.VideoView01);
		ShadowVideoView shadow = shadowOf(video);
		// The video is addressed by raw resource id; the next line checks that this id names
		// raw/story.
		assertEquals("android.resource://" + PKG + "/2131034114", shadow.getVideoURIString());
		assertEquals("raw/story", activity.getResources().getResourceName(2131034114).split(":")[1]);
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		video.seekTo(1500);
		// The activity leaves and returns, and the video is then moved to 0, yet the assertion
		// below expects 1500, so the activity must restore the position it saw on pause or stop.
		movie.pause().stop().start();
		video.seekTo(0);
		movie.resume();
		assertEquals(1500, video.getCurrentPosition());
		shadow.getOnCompletionListener().onCompletion(null);
		assertTrue(movie.get().isFinishing());
		movie.pause().stop().destroy();
		// Built without an intent, to check the skip button on its own.
		movie = Robolectric.buildActivity(StoryMovieActivity.class).setup();
		movie.get().findViewById(R.id.skipBtn).performClick();
		assertTrue(movie.get().isFinishing());
		movie.pause().stop().destroy();
		// The first sleep lets any delayed post fall due, and idle runs it. After the second sleep
		// the looper must have nothing queued, so the skip label's animation must not reschedule
		// itself once the activity is destroyed.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(100);
		assertTrue("the skip label stops pulsing", shadowOf(Looper.getMainLooper()).isIdle());
	}
}
