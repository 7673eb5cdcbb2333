/*
 * Exercises the Connect screen end to end against the stub backend. It covers connecting and
 * disconnecting, switching servers, refused connects, the free-time countdown, rewarded hours and
 * when interstitials appear. Most tests start from connectFree, which picks the first row, grants
 * the VPN permission and waits until the log reads Connected. Services are then built by hand from
 * the intents the screen started.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.talrolor.akhvpnclient.service.TimerService;

import backend.AppStart;
import backend.StubBackend;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends AppDriver {
    private Activity connectFree() throws Exception {
        Activity connect = AppStart.launchToConnect();
        tapRow(connect, 0);
        connect(connect);
        waitFor(() -> text(connect, R.id.log_tv).equals("Connected"));
        return connect;
    }

    @Test
    public void connectsThenDisconnectsFromTheStatusArea() throws Exception {
        Activity connect = connectFree();

        assertEquals(View.VISIBLE, connect.findViewById(R.id.animation_holder).getVisibility());
        assertTrue(connect.findViewById(R.id.btn_get_more_hour).isEnabled());
        assertEquals("Get More Hours", text(connect, R.id.btn_get_more_hour));
        // Two seconds of looper time lets the views post go out. Exactly one is expected, so
        // repeated posts would fail here.
        idle(2000);
        waitFor(() -> StubBackend.viewCount() > 0);
        assertEquals(1, StubBackend.viewCount());
        // The received-bytes text begins with a downward arrow.
        assertTrue(text(connect, R.id.byte_in_tv).startsWith("\u2193"));

        // Tapping the status area while connected asks for confirmation, and its positive button
        // disconnects.
        tap(connect, R.id.vpn_div_holder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
        assertEquals("Ready To Connect", text(connect, R.id.log_tv));
        assertEquals("CONNECT", text(connect, R.id.vpn_status));
    }

    @Test
    public void choosingAnotherServerWhileConnectedReconnectsToIt() throws Exception {
        Activity connect = connectFree();
        // Picking another row while connected asks for the permission again, which is granted
        // before waiting for the reconnect.
        tapRow(connect, 1);
        grant(connect);

        waitFor(() -> text(connect, R.id.log_tv).equals("Connected"));
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        assertEquals("Frankfurt", text(connect, R.id.default_server_name));
    }

    @Test
    public void connectIsRefusedWithoutServerPermissionOrNetwork() throws Exception {
        Activity connect = AppStart.launchToConnect();
        // With no server chosen, the permission is still requested and granted, and only then is
        // the connect refused with a toast.
        tap(connect, R.id.btn_vpn_connect);
        Intent permission = shadowOf(connect).getNextStartedActivityForResult().intent;
        shadowOf(connect).receiveResult(permission, Activity.RESULT_OK, null);
        assertEquals("Choose a server to connect", ShadowToast.getTextOfLatestToast());

        tapRow(connect, 0);
        tap(connect, R.id.btn_vpn_connect);
        permission = shadowOf(connect).getNextStartedActivityForResult().intent;
        // A cancelled permission must return the screen to idle, with the button shown and the
        // loader hidden.
        shadowOf(connect).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, connect.findViewById(R.id.btn_vpn_connect).getVisibility());
        assertEquals(View.GONE, connect.findViewById(R.id.vw_loader).getVisibility());

        // With a null active network, netCheck reports offline, so connect is refused and a second
        // later the VPN is still down.
        shadowOf((ConnectivityManager) connect.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(connect, R.id.btn_vpn_connect);
        assertEquals("you have no internet connection !!", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
    }

    @Test
    public void freeTimeCountsDownAndStopsTheVpnAtZero() throws Exception {
        Activity connect = connectFree();
        // The timer service started on connect is run by hand from its recorded intent.
        Intent timer = shadowOf(connect).getNextStartedService();
        Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);

        idle(1500);
        // The countdown starts from an hour here, so 1.5 s in it reads 00:59:58 or 00:59:59, and
        // the prefix accepts both.
        assertTrue(text(connect, R.id.duration_tv).startsWith("00:59:5"));
        // Letting the whole hour pass must stop the VPN and reset the button text.
        idle(3600_000);
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
        assertEquals("CONNECT", text(connect, R.id.vpn_status));
    }

    @Test
    public void timerRestartedWithoutItsCommandDoesNotCrash() {
        TimerService timer = Robolectric.buildService(TimerService.class).create().startCommand(0, 1).get();
        // A restart may deliver a null intent, and onStartCommand must return without throwing.
        timer.onStartCommand(null, 0, 2);
    }

    @Test
    public void rewardAddsItsHoursToTheTimeLeftAndRestartsTheTimer() throws Exception {
        Activity connect = connectFree();
        Robolectric.buildService(TimerService.class, shadowOf(connect).getNextStartedService()).create().startCommand(0, 1);
        // The deadline is read before the reward so the added hour can be checked exactly.
        long finalTime = new SharedPreference(connect).getFinalTime();

        tap(connect, R.id.btn_get_more_hour);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Loading the ad first makes the watch button visible, and watching it grants the reward.
        dialog.findViewById(R.id.load_reward_ad_btn).performClick();
        idle(100);
        View watch = dialog.findViewById(R.id.watch_reward_ad_btn);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        idle(100);

        // One hour is 3,600,000 ms, added onto the old deadline because it had not yet passed.
        assertEquals(finalTime + 3_600_000, new SharedPreference(connect).getFinalTime());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1 hours is added"));
        // The timer is restarted with the start_timer command so it counts toward the new
        // deadline.
        assertEquals("start_timer", shadowOf(connect).getNextStartedService().getStringExtra("command"));
    }

    @Test
    public void interstitialShowsOnTapsOnceLoadedAfterConnecting() throws Exception {
        Activity connect = AppStart.launchToConnect();
        tap(connect, R.id.navbar_settings);
        // Before any connection no interstitial is shown, so nothing is logged under Ads.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        tapRow(connect, 0);
        connect(connect);
        idle(100);
        tap(connect, R.id.navbar_settings);
        // After connecting, the same tap does log under Ads.
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}
