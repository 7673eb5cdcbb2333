/*
 * Counts down the current VPN session. Each start Intent reads the stored end time and free-minute
 * allowance from SharedPreference and works out the remaining milliseconds. A "start_timer"
 * command then replaces any running timer. Every second the remaining seconds go out as a local
 * "time" broadcast. At zero a "stop_command" broadcast is sent and the service stops itself, and
 * onDestroy stops the OpenVPN thread.
 */
package com.talrolor.akhvpnclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrolor.akhvpnclient.SharedPreference;

import de.blinkt.openvpn.core.OpenVPNThread;

public class TimerService extends Service {
    private static final String TAG = "TimerService";
    private CountDownTimer cdt;
    private Intent sendTime = new Intent("time");
    private Intent sendStopCommand = new Intent("stop_command");

    long timeNowMillis;
    long finalTimeMillis;
    long durationMillis;
    int intDurationMillis;

    /**
     * Set once cdt has been started and cleared when it is cancelled, so neither cancel call runs
     * on a null cdt.
     */
    private boolean cdtStarted = false;

    public TimerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreference sp = new SharedPreference(getApplicationContext());
        int freeMins = sp.getFreeMins();
        finalTimeMillis = sp.getFinalTime();
        timeNowMillis = System.currentTimeMillis();
        // This is the time left until the stored end time. An end time 90,000 ms ahead gives
        // 90000, and an end time already past gives a negative value.
        durationMillis = finalTimeMillis - timeNowMillis;

        // Less than one second left counts as expired, so the end time is reset from the
        // free-minutes allowance and the duration is read again.
        if (durationMillis < 1000) {
            sp.setFinalTime(freeMins * 60);
            intDurationMillis = Integer.parseInt(String.valueOf(sp.getFinalTime() - System.currentTimeMillis()));
        } else {
            intDurationMillis = Integer.parseInt(String.valueOf(durationMillis));
        }

        // A null Intent, or one without the extra, maps to the empty string. That matches no case,
        // so no timer is started or replaced.
        String command = intent == null ? null : intent.getStringExtra("command");
        switch (command == null ? "" : command) {
            case "start_timer":
                try {
                    // A repeated start cancels the running timer first, so only one countdown
                    // broadcasts at a time.
                    if (cdtStarted) {

                        cdt.cancel();
                        cdtStarted = false;
                    }
                    if (!cdtStarted) {

                        cdt = new CountDownTimer(intDurationMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Whole seconds, truncated: 90,500 ms left is sent as "90".
                                sendTime.putExtra("duration", String.valueOf(millisUntilFinished / 1000));
                                LocalBroadcastManager.getInstance(getApplicationContext())
                                        .sendBroadcast(sendTime);
                            }

                            @Override
                            public void onFinish() {
                                LocalBroadcastManager.getInstance(getApplicationContext())
                                        .sendBroadcast(sendStopCommand);
                                stopSelf();
                            }
                        };
                        cdt.start();
                        cdtStarted = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "on destroy is called");
        // This runs whether the service stopped itself at zero or was stopped from outside, and in
        // both cases the VPN thread is stopped.
        if (cdtStarted) {
            cdt.cancel();
            cdtStarted = false;
        }
        OpenVPNThread.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven by start Intents.
        return null;
    }
}
