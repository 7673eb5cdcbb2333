/*
 * Checks the login screen. An accepted sign-in saves the member and opens Connect as VIP, and a
 * refusal shows an error and opens nothing. Empty fields are marked one at a time, and Skip opens
 * Connect as a free user.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.talrolor.akhvpnclient.view.ConnectActivity;
import com.talrolor.akhvpnclient.view.LoginActivity;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppDriver {
    @Test
    public void acceptedSignInSavesTheMemberAndOpensConnectAsVip() throws Exception {
        // The stub backend is given a member with this e-mail, password and expiry date before
        // signing in.
        StubBackend.addMember("vip@mail.example", "secret", "2099-12-31");
        Activity connect = signIn("vip@mail.example", "secret");

        assertTrue(connect instanceof ConnectActivity);
        assertTrue(connect.getIntent().getBooleanExtra("is_vip", false));
        // The expiry date read back from preferences shows the reply's user was saved.
        assertEquals("2099-12-31", new SharedPreference(connect).getMemberData().getExpireDate());
    }

    @Test
    public void refusedSignInIsToldAndNothingOpens() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_email, "nobody@mail.example");
        type(login, R.id.login_password, "guess");
        tap(login, R.id.btn_login);

        // The login reply arrives asynchronously, so the test waits for the dialog before checking
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Wrong e-mail"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // With nothing saved the getter returns an empty UserModal, so a null e-mail means no
        // member was stored.
        assertNull(new SharedPreference(login).getMemberData().getEmail());
    }

    @Test
    public void anEmptyFieldIsMarkedOnThatField() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextInputLayout email = login.findViewById(R.id.login_email);
        TextInputLayout password = login.findViewById(R.id.login_password);
        type(login, R.id.login_password, "secret");
        // Only the password is filled, so the e-mail field must show its error.
        tap(login, R.id.btn_login);
        assertNotNull(email.getError());

        type(login, R.id.login_email, "vip@mail.example");
        type(login, R.id.login_password, "");
        tap(login, R.id.btn_login);
        // Filling the e-mail clears its earlier error, and the now-empty password is marked
        // instead.
        assertNull(email.getError());
        assertNotNull(password.getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void skipOpensConnectAsAFreeUser() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.btn_skip);

        Activity connect = next(login);
        assertTrue(connect instanceof ConnectActivity);
        // The default passed is true, so a missing extra would fail the check.
        assertFalse(connect.getIntent().getBooleanExtra("is_vip", true));
    }
}
