/*
 * Test helpers shared by the Robolectric tests. They reset the stub backend and app singletons
 * before each test, step the main looper, read and tap views, and chain activities as each one
 * starts the next. signIn walks the real path from Connect through Settings and Login, so a test
 * gets the Connect screen a signed-in member would see.
 */
package com.talrolor.akhvpnclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.AppStart;
import backend.StubBackend;
import de.blinkt.openvpn.core.OpenVPNThread;

import org.junit.Before;

/** Drives the app for the tests: the backend, the start, taps and the main looper. */
public abstract class AppDriver {
    @Before
    public void startBackend() throws Exception {
        // The backend is brought up, and its state from earlier tests is cleared.
        StubBackend.start();
        StubBackend.reset();
        // Receivers of an earlier test's activities must not hear this test's broadcasts
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // With the static field set to null, the next getInstance builds a fresh manager with no
        // receivers.
        instance.set(null, null);
        // A VPN thread left by an earlier test is stopped before this test starts its own.
        OpenVPNThread.stop();
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by the given time, running every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails the test if the condition is not met within 10,000 ms.
        assertTrue(AppStart.idleUntil(done, 10_000));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void tapRow(Activity connect, int position) {
        RecyclerView list = connect.findViewById(R.id.bottom_server_list);
        // The row must already be laid out; a position with no holder gives null and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Builds the activity that the given one starts next. */
    static Activity next(Activity activity) throws Exception {
        return AppStart.startNext(activity);
    }

    /** Starts the app, signs in through Settings and returns the Connect screen it opens. */
    static Activity signIn(String email, String password) throws Exception {
        Activity connect = AppStart.launchToConnect();
        tap(connect, R.id.navbar_settings);
        Activity settings = next(connect);
        tap(settings, R.id.setting_signin_button);
        Activity login = next(settings);
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        tap(login, R.id.btn_login);
        return next(login);
    }

    /** Signs in a paid member and chooses a VIP server; returns the Connect screen. */
    static Activity connectVip() throws Exception {
        StubBackend.addMember("vip@mail.example", "secret", "2099-12-31");
        Activity connect = signIn("vip@mail.example", "secret");
        tapRow(connect, 3);
        return connect;
    }

    static void type(Activity activity, int textInputLayout, String text) {
        ((TextInputLayout) activity.findViewById(textInputLayout)).getEditText().setText(text);
    }

    /** Taps connect and grants the VPN permission. */
    static void connect(Activity connect) {
        // Tapping connect starts the permission request, which grant then answers.
        tap(connect, R.id.btn_vpn_connect);
        grant(connect);
    }

    /** Grants the VPN permission that the Connect screen asked for. */
    static void grant(Activity connect) {
        // The permission request must be the next started activity, and replying RESULT_OK stands
        // for the user accepting.
        Intent permission = shadowOf(connect).getNextStartedActivity();
        shadowOf(connect).receiveResult(permission, Activity.RESULT_OK, null);
    }
}
