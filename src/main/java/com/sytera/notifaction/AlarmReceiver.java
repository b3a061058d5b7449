/*
 * Posts a status-bar notification whenever the broadcast arrives; tapping it opens the game
 * activity. onReceive hands off to spinTime, which keeps the NotificationManager in a static field
 * that cancel later uses, so cancel does nothing until one broadcast has been handled in the
 * process.
 */
package com.sytera.notifaction;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytera.angrygrantoss.AngryGranTurtleAndroidActivity;
import com.sytera.angrygrantoss.R;

public class AlarmReceiver extends BroadcastReceiver {
    private static final int APP_ID = 0;
    public static final int CODE = 1924376;
    private static NotificationManager mManager;


    private enum XmlState {UNKNOWN, PAGECOUNT, ID, TIME, CODE}


    @Override
    public void onReceive(Context context, Intent intent) {

        spinTime(context);
    }


    private void spinTime(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.ic_launcher, " FREE SPIN AVAILABLE!", System.currentTimeMillis());

        Intent notifyIntent = new Intent(context, AngryGranTurtleAndroidActivity.class);
        // If the activity is already running, the activities above it are cleared and it receives
        // this intent instead of a new copy starting.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0 /*
         * no
         * requestcode
         */, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        notification.setLatestEventInfo(context, " FREE SPIN AVAILABLE!", " You have a free spin available, click here to use it", intent);
        // Zero turns off the default sound, vibration and lights.
        notification.defaults = 0;
        // The notification clears itself when tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //Show the notification
        mManager.notify(APP_ID, notification);

    }


    public static void cancel(int id) {
        if (mManager != null) mManager.cancel(APP_ID);
    }


}
