/*
 * Starts one four-minute countdown per service instance, publishes it in VpnState.countdownTimer
 * and turns each tick into a broadcast. onStartCommand then puts the service in the foreground
 * under a low-importance channel, showing the intent's "inputExtra" text. onDestroy ends the
 * countdown.
 */
package com.miravan.proxy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import vpn.VpnState;

/**
 * Foreground service that counts down the four minutes a connection lasts, broadcasting
 * "com.vpn.timers" each second for MainActivity.countdownReceiver.
 */
public class BroadcastService extends Service {
    public static final String COUNTDOWN_BR = "com.vpn.timers";
    private static final String CHANNEL_ID = "countdown";
    private CountDownTimer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // 60 * 1000 * 4 is 240000 ms, ticking every 1000 ms. onCreate runs once per instance, so
        // later startService calls reach only onStartCommand and don't restart the countdown.
        VpnState.countdownTimer = timer = new CountDownTimer(60 * 1000 * 4, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick carries the remaining milliseconds as a long under "countdown".
                // Receivers tell a tick from the end by which boolean extra is present; for
                // example, 125000 means 2 min 5 s remain.
                sendBroadcast(new Intent(COUNTDOWN_BR).putExtra("countdown", millisUntilFinished)
                        .putExtra("countdownTimerRunning", true));
            }

            @Override
            public void onFinish() {
                sendBroadcast(new Intent(COUNTDOWN_BR).putExtra("countdownTimerFinished", true));
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26, so older devices skip this and the
        // builder's channel id goes unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(intent.getStringExtra("inputExtra"))
                .setSmallIcon(R.drawable.img_1)
                .build());
        // If the process is killed, the system does not recreate the service, so the countdown is
        // not resumed.
        return START_NOT_STICKY;
    }

    /**
     * Cancels through its own reference: MainActivity clears VpnState.countdownTimer right after
     * stopService, before this runs.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
