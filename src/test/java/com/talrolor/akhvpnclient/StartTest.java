/*
 * Checks the start path from the launcher activity. A normal start stores the server list and
 * settings and opens ConnectActivity as a free user. Server errors on the member check and on
 * settings still reach Connect. A newer app version on the server shows an update dialog instead,
 * and no network keeps the splash with a message. StubBackend and the connectivity shadow are set
 * up before each launch, since the splash reads them at start.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.talrolor.akhvpnclient.db.SQLiteHelper;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.view.ConnectActivity;

import java.util.List;

import backend.AppStart;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {
    @Test
    public void startStoresServersAndSettingsAndOpensConnectAsFree() throws Exception {
        Activity connect = AppStart.launchToConnect();

        assertTrue(connect instanceof ConnectActivity);
        // The default of true makes this fail when the extra is missing, so is_vip must be present
        // and false.
        assertFalse(connect.getIntent().getBooleanExtra("is_vip", true));
        List<ServerModal> stored = new SQLiteHelper(connect).serverModalList();
        assertEquals(6, stored.size());
        // 60 free minutes is the value saved from the settings answer at start.
        assertEquals(60, new SharedPreference(connect).getFreeMins());
    }

    @Test
    public void serverErrorsOnTheCheckAndTheSettingsStillOpenConnect() throws Exception {
        StubBackend.fail("POST /users/check");
        StubBackend.fail("GET /settings");

        // Only reaching ConnectActivity is asserted; how the app handles the failed answers is not
        // checked.
        assertTrue(AppStart.launchToConnect() instanceof ConnectActivity);
    }

    @Test
    public void newerServerVersionAsksForAnUpdateInstead() throws Exception {
        // 58 is one above the app's own 57, shown on the settings screen, so the server looks
        // newer.
        StubBackend.setAppVersion(58);
        Activity splash = AppStart.launch();

        // The dialog appears only after the settings answer arrives, so the test polls instead of
        // checking once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Idling 3000 ms gives any delayed start time to happen; none may, so the splash stays on
        // screen.
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void firstLaunchWithoutNetworkAsksForAConnection() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the app see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch();

        idle(3000);
        // startsWith allows further text after the message.
        assertTrue(text(splash, R.id.splash_tet).startsWith("Internet Connection Needed"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
