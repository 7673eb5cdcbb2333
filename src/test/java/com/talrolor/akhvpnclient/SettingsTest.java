/*
 * Tests the settings screen reached from the Connect screen's settings tab. A VIP member sees
 * their email and expiry and can sign out, which must reach the backend and clear the saved member
 * and server. A free user instead gets the sign-in button, and each contact row must start an
 * intent, checked in the order tapped.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.talrolor.akhvpnclient.view.LoginActivity;

import backend.AppStart;
import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppDriver {
    @Test
    public void vipSeesTheMembershipAndSignsOut() throws Exception {
        Activity connect = connectVip();
        tap(connect, R.id.navbar_settings);
        Activity settings = next(connect);

        assertEquals("vip@mail.example", text(settings, R.id.setting_useremail));
        assertEquals("Expire @ 2099-12-31", text(settings, R.id.setting_expiredate));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_signin_button).getVisibility());
        tap(settings, R.id.setting_signout_button);

        // Signing out must both open LoginActivity and reach the backend, so the member no longer
        // counts as logged.
        assertTrue(next(settings) instanceof LoginActivity);
        assertFalse(StubBackend.isLogged("vip@mail.example"));
        SharedPreference preference = new SharedPreference(settings);
        // Sign-out clears the stored member, whose email reads null, and the saved server, whose
        // config reads empty.
        assertEquals(null, preference.getMemberData().getEmail());
        assertEquals("", preference.getSavedServerModal().getServerConfig());
    }

    @Test
    public void freeUserGetsSignInAndTheContactRowsOpenIntents() throws Exception {
        Activity connect = AppStart.launchToConnect();
        tap(connect, R.id.navbar_settings);
        Activity settings = next(connect);
        // Robolectric's package manager resolves nothing on its own, so a mail activity is
        // registered for ACTION_SENDTO on mailto: before the email rows are tapped.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.example";
        mail.activityInfo.name = "Mail";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);

        assertEquals(View.GONE, settings.findViewById(R.id.setting_signout_button).getVisibility());
        assertEquals("2.4.22( 57 )", text(settings, R.id.setting_app_version));
        tap(settings, R.id.setting_contact_facebook);
        // getNextStartedActivity removes the intent it returns, so each tap is checked right after
        // it, in order.
        assertEquals(Uri.parse("https://m.me/examplepage"), shadowOf(settings).getNextStartedActivity().getData());
        tap(settings, R.id.setting_company_email_holder);
        // The address is read as the first entry of EXTRA_EMAIL, so the intent must carry it as a
        // String array.
        assertEquals("support@mail.example", shadowOf(settings).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(settings, R.id.setting_playstore_holder);
        // Only the scheme of the store row's intent is checked, not the package it names.
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        tap(settings, R.id.setting_dev);
        assertEquals("developer@mail.example", shadowOf(settings).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(settings, R.id.setting_signin_button);
        // Sign-in on the free user's screen leads to LoginActivity too.
        assertTrue(next(settings) instanceof LoginActivity);
    }
}
