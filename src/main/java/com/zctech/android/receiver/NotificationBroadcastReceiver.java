/*
 * Receives the reminder alarms that ZCJniHelper schedules and shows the reminder that fired. The
 * gift alarms carry an "index" extra, 0 to 3; the daily alarm carries none.
 */
package com.zctech.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quamevo.android.hjsg.HJSG;
import com.quamevo.android.zsdl.DK.R;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int index = intent.getIntExtra("index", -1);
		String text = index < 0 ? context.getString(R.string.daily_reminder)
				: context.getResources().getStringArray(R.array.gift_reminders)[index];
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, HJSG.class), 0);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(text)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(index + 1, notification);
	}
}
