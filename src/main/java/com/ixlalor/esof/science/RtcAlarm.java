/*
 * Schedules one-shot wake-up alarms on the elapsed-realtime clock. When one fires, it starts
 * StepsService with the alarm's action, so the service can tell which alarm woke it.
 */
package com.ixlalor.esof.science;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class RtcAlarm extends BroadcastReceiver {

    public void scheduleAlarm(Context context, long afterMilis, int requestCode, String type) {
        long nextUpdate = SystemClock.elapsedRealtime() + afterMilis;

        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RtcAlarm.class);
        intent.setAction(context.getPackageName() + type);

        // The action, component and request code identify the pending intent, so scheduling the
        // same type and code again replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextUpdate, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, StepsService.class);
        i.setAction(intent.getAction());
        context.startService(i);
    }
}
