/*
 * Unit checks of single rules. They cover the server table in SQLite, how setFinalTime moves the
 * deadline, that two layouts still inflate through their bindings, and how ConnectActivity formats
 * seconds.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.talrolor.akhvpnclient.databinding.AppBarMainBinding;
import com.talrolor.akhvpnclient.databinding.DialogBinding;
import com.talrolor.akhvpnclient.db.SQLiteHelper;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.view.ConnectActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sqliteKeepsEachServerAndItsVipFlag() {
        SQLiteHelper helper = new SQLiteHelper(context);
        helper.insertData(new ServerModal("9", "oslo", "config-a", "Norway", "2", true, "NO"));
        helper.insertData(new ServerModal("8", "rome", "config-b", "Italy", "1", false, "IT"));

        // The list is expected in insertion order, so index 0 is the first server inserted.
        List<ServerModal> servers = helper.serverModalList();
        ServerModal oslo = servers.get(0);
        assertEquals("oslo", oslo.getServerName());
        assertEquals("config-a", oslo.getServerConfig());
        assertEquals("Norway", oslo.getServerCountry());
        assertEquals("2", oslo.getServerStrength());
        assertEquals("NO", oslo.getServerCountryShortCode());
        // The VIP flag must come back right whether it was stored as true or as false.
        assertTrue(oslo.isServerIsVip());
        assertFalse(servers.get(1).isServerIsVip());

        helper.emptyTable();
        assertTrue(helper.serverModalList().isEmpty());

        // A later version's upgrade leaves a table to store in
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        // insertData must report success on the upgraded table.
        assertTrue(helper.insertData(new ServerModal("7", "lima", "config-c", "Peru", "3", false, "PE")));
    }

    @Test
    public void setFinalTimeCountsFromNowOnceRunOutElseAddsToTheTimeLeft() {
        SharedPreference preference = new SharedPreference(context);
        long before = System.currentTimeMillis();
        // With no stored deadline, the first call counts 60 s from now; with before at 1,000,000
        // the deadline is at least 1,060,000.
        preference.setFinalTime(60);
        long finalTime = preference.getFinalTime();
        // The upper bound uses the clock after the call, so whatever moment the call read falls
        // inside.
        assertTrue(finalTime >= before + 60_000 && finalTime <= System.currentTimeMillis() + 60_000);

        preference.setFinalTime(3600);
        // The deadline is still ahead, so the 3600 s are added straight onto it.
        assertEquals(finalTime + 3_600_000, preference.getFinalTime());
    }

    @Test
    public void layoutsNoJobShowsStillInflateThroughTheirBindings() {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Each binding must find its view, so a removed or renamed id shows up as null here.
        assertNotNull(DialogBinding.inflate(inflater).spinKit);
        assertNotNull(AppBarMainBinding.inflate(inflater).container);
    }

    @Test
    public void formatSecondsGivesHoursMinutesAndSecondsInTwoDigits() {
        assertEquals("00:00:00", ConnectActivity.formatSeconds(0));
        // 3723 s is 1 h, 2 min and 3 s, and 39599 s is 10 h, 59 min and 59 s.
        assertEquals("01:02:03", ConnectActivity.formatSeconds(3723));
        assertEquals("10:59:59", ConnectActivity.formatSeconds(39599));
    }
}
