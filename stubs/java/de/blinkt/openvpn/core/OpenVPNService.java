// Stand-in for the OpenVPN engine (a device-level VPN, not served here): keeps the connection state and broadcasts it,
// as "connectionState", then every second the time and this app's own traffic since connect.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * A plain class with only static state here, unlike ics-openvpn, where OpenVPNService is an
 * Android VpnService that builds the tunnel; no traffic is routed, and the byte counts are this
 * app's own traffic.
 */
public class OpenVPNService {
    private static volatile String status = "DISCONNECTED";
    private static Context appContext;
    private static Handler handler;
    private static long connectedAt;
    private static long rxAtConnect;
    private static long txAtConnect;

    private static final Runnable CONNECT = new Runnable() {
        @Override
        public void run() {
            status = "CONNECTED";
            connectedAt = SystemClock.elapsedRealtime();
            rxAtConnect = rxBytes();
            txAtConnect = txBytes();
            broadcast(true);
            handler.postDelayed(TICK, 1000);
        }
    };

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            if ("CONNECTED".equals(status)) {
                broadcast(false);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public OpenVPNService() {
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "DISCONNECTED";
    }

    // Called by OpenVpnApi.startVpn: connects on the main looper.
    public static synchronized void connect(Context context) {
        appContext = context.getApplicationContext();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(CONNECT);
        handler.removeCallbacks(TICK);
        handler.post(CONNECT);
    }

    // Called by OpenVPNThread.stop.
    public static synchronized void disconnect() {
        if (handler != null) {
            handler.removeCallbacks(CONNECT);
            handler.removeCallbacks(TICK);
        }
        status = "DISCONNECTED";
        if (appContext != null) {
            broadcast(true);
        }
    }

    // A state change carries the state; the ticks while connected carry only time and traffic.
    private static void broadcast(boolean withState) {
        Intent intent = new Intent("connectionState");
        if (withState) {
            intent.putExtra("state", status);
        }
        if ("CONNECTED".equals(status)) {
            long secs = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            intent.putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60));
            intent.putExtra("lastPacketReceive", "0");
            intent.putExtra("byteIn", "\u2193" + size(rxBytes() - rxAtConnect));
            intent.putExtra("byteOut", "\u2191" + size(txBytes() - txAtConnect));
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    // TrafficStats answers -1 where it is unsupported; that counts as 0.
    private static long rxBytes() {
        return Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()));
    }

    private static long txBytes() {
        return Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()));
    }

    private static String size(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
    }
}
