/*
 * Plays the part of the game's native code, which is not in the project: launches HJSG as Android
 * would, then makes each call of -Dcalls (separated by ';', a name and then its arguments
 * separated by spaces). A plain name is ZCJniHelper's static method; "user.NAME" is a method of
 * the UserDuoku plugin, made as the plugin framework makes it, whose key=value arguments fill the
 * Hashtable that configDeveloperInfo takes. After each call it prints the result, the activities
 * started and the alarms scheduled; the log goes to stdout.
 */
package com.quamevo.android.jni;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quamevo.android.hjsg.HJSG;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.plugin.UserDuoku;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeGameExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		HJSG activity = Robolectric.buildActivity(HJSG.class).setup().get();
		UserDuoku user = new UserDuoku(activity);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" +");
			boolean plugin = words[0].startsWith("user.");
			String name = plugin ? words[0].substring(5) : words[0];
			Method method = null;
			for (Method m : (plugin ? UserDuoku.class : ZCJniHelper.class).getMethods()) {
				if (m.getName().equals(name) && (plugin || m.getParameterCount() == words.length - 1)) {
					method = m;
				}
			}
			if (method == null) {
				System.out.println("> " + call.trim() + ": no such call");
				continue;
			}
			Object[] args = new Object[method.getParameterCount()];
			if (plugin && args.length == 1) {
				Hashtable<String, String> cpInfo = new Hashtable<String, String>();
				for (int i = 1; i < words.length; i++) {
					cpInfo.put(words[i].split("=", 2)[0], words[i].split("=", 2)[1]);
				}
				args[0] = cpInfo;
			} else if (!plugin) {
				System.arraycopy(words, 1, args, 0, args.length);
			}
			List<ScheduledAlarm> before = new ArrayList<ScheduledAlarm>(alarms.getScheduledAlarms());
			System.out.println("> " + call.trim());
			try {
				Object result = method.invoke(plugin ? user : null, args);
				shadowOf(Looper.getMainLooper()).idle();
				System.out.println("  returned: " + result);
			} catch (InvocationTargetException e) {
				System.out.println("  threw: " + e.getCause());
			}
			for (Intent it; (it = shadowOf(activity).getNextStartedActivity()) != null; ) {
				System.out.println("  started: action=" + it.getAction() + " data=" + it.getDataString()
						+ " component=" + it.getComponent() + " extras=" + it.getExtras());
			}
			for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
				if (!before.contains(a)) {
					System.out.println("  alarm: at " + new Date(a.triggerAtTime) + " every " + a.interval
							+ " ms, extras=" + shadowOf(a.operation).getSavedIntent().getExtras());
				}
			}
		}
	}
}
