/*
 * Exercises the Connect screen's bottom server list under Robolectric. Each test launches the app
 * to its Connect activity, then reads, taps or filters rows, or presses back. It then checks what
 * the screen, toasts, dialogs and saved preferences show. The positions used here depend on the
 * server data the app receives at start: row 0 is free, row 1 is Frankfurt and row 3 is VIP. The
 * tapping, typing and waiting helpers are inherited from AppDriver, and settle and text are local.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import backend.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest extends AppDriver {
    @Test
    public void listShowsFreeServersFirstAndATapChoosesOneKeptAcrossStarts() throws Exception {
        Activity connect = AppStart.launchToConnect();
        RecyclerView list = connect.findViewById(R.id.bottom_server_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // needs at least four rows bound at launch or the itemView read throws
        // NullPointerException.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View fourth = list.findViewHolderForAdapterPosition(3).itemView;

        assertEquals("New York", text(first, R.id.server_item_country_name));
        // The VIP flag's visibility is how a row marks a paid server: GONE on the free first row,
        // VISIBLE on the fourth.
        assertEquals(View.GONE, first.findViewById(R.id.server_item_vip_flag).getVisibility());
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.server_item_vip_flag).getVisibility());
        assertNotNull(((ImageView) first.findViewById(R.id.server_item_icon)).getDrawable());
        assertNotNull(((ImageView) first.findViewById(R.id.server_item_strength)).getDrawable());

        tapRow(connect, 1);
        assertEquals("Frankfurt", text(connect, R.id.default_server_name));
        // A fresh launch still showing Frankfurt proves the choice was stored, not just held by
        // the first activity.
        assertEquals("Frankfurt", text(AppStart.launchToConnect(), R.id.default_server_name));
    }

    @Test
    public void freeUserTappingAVipServerIsRefused() throws Exception {
        Activity connect = AppStart.launchToConnect();
        tapRow(connect, 3);

        assertEquals("VIP ONLY SERVER", ShadowToast.getTextOfLatestToast());
        // An empty config in the saved server shows the refused tap stored nothing.
        assertEquals("", new SharedPreference(connect).getSavedServerModal().getServerConfig());
    }

    @Test
    public void searchNarrowsTheListIgnoringCaseAndATapChoosesTheShownRow() throws Exception {
        Activity connect = AppStart.launchToConnect();
        RecyclerView list = connect.findViewById(R.id.bottom_server_list);

        type(connect, R.id.search_server, "SING");
        // The row count is read only after idling, which gives the filtered result time to reach
        // the adapter.
        idle(100);
        // The query is uppercase, so matching Singapore alone shows the filter ignores case.
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(connect, 0);
        assertEquals("Singapore", text(connect, R.id.default_server_name));

        type(connect, R.id.search_server, "");
        // Clearing the query brings back all six rows, checked with no idle in between.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void backClosesTheOpenPanelElseAsksToExit() throws Exception {
        Activity connect = AppStart.launchToConnect();
        SlidingUpPanelLayout panel = connect.findViewById(R.id.sliding_layout);
        tap(connect, R.id.img_open_drawer);
        // The drawer button leaves the panel ANCHORED, not EXPANDED, so that is the state waited
        // for.
        settle(panel, PanelState.ANCHORED);

        // The first back only collapses the open panel; the second, with the panel collapsed, is
        // what opens the exit dialog.
        connect.onBackPressed();
        settle(panel, PanelState.COLLAPSED);
        connect.onBackPressed();
        // The cast requires the latest dialog to be an appcompat AlertDialog; a framework dialog
        // would throw ClassCastException.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Minimize", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Exit", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    // Nothing draws here, so the panel's slide is stepped by hand
    private static void settle(SlidingUpPanelLayout panel, PanelState state) throws InterruptedException {
        // waitFor re-runs this check, so each poll advances the settling slide by one
        // computeScroll call until the panel reports the wanted state.
        waitFor(() -> {
            panel.computeScroll();
            return panel.getPanelState() == state;
        });
    }

    private static String text(View row, int id) {
        // Throws NullPointerException if row holds no view with this id, and ClassCastException if
        // that view is not a TextView.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
