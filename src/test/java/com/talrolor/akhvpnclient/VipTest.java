/*
 * Covers a VIP member whose backend record changes after sign-in. A later expiry is saved again
 * after connecting. An expiry passed by the next launch refuses the saved VIP server. One that
 * passes while on the Connect screen signs the member out and sends them to login. Each test signs
 * in through connectVip, then calls StubBackend.addMember with the same email to replace that
 * record.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talrolor.akhvpnclient.view.LoginActivity;

import backend.AppStart;
import backend.StubBackend;
import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends AppDriver {
    @Test
    public void vipCheckAfterConnectingSavesTheMemberAgain() throws Exception {
        Activity connect = connectVip();
        // Same email and password with a later expiry, so only the expiry can show the app fetched
        // the member again.
        StubBackend.addMember("vip@mail.example", "secret", "2100-06-30");
        connect(connect);

        SharedPreference preference = new SharedPreference(connect);
        // The member check answers off the main thread, so the test polls until the saved expiry
        // matches.
        waitFor(() -> "2100-06-30".equals(preference.getMemberData().getExpireDate()));
        assertEquals("CONNECTED", OpenVPNService.getStatus());
    }

    @Test
    public void memberExpiredByTheNextStartIsRefusedTheSavedVipServer() throws Exception {
        connectVip();
        // The member expires before the next launch, so the saved server is VIP while the member
        // no longer is.
        StubBackend.addMember("vip@mail.example", "secret", "2020-01-01");
        Activity connect = AppStart.launchToConnect();
        connect(connect);

        assertEquals("VIP ONLY SERVER", ShadowToast.getTextOfLatestToast());
        // The connect button stays visible after the refusal.
        assertEquals(View.VISIBLE, connect.findViewById(R.id.btn_vpn_connect).getVisibility());
    }

    @Test
    public void expiredMemberIsSignedOutAndSentToLogin() throws Exception {
        Activity connect = connectVip();
        StubBackend.addMember("vip@mail.example", "secret", "2020-01-01");
        connect(connect);

        Activity login = next(connect);
        assertTrue(login instanceof LoginActivity);
        assertEquals("Member is Expired", ShadowToast.getTextOfLatestToast());
        // An expired member must end disconnected, with the member and saved server cleared as on
        // a sign-out.
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
        SharedPreference preference = new SharedPreference(connect);
        assertNull(preference.getMemberData().getEmail());
        assertEquals("", preference.getSavedServerModal().getServerConfig());
    }
}
