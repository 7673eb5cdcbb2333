/*
 * Stores the member, settings, chosen server and free-time deadline in one private preferences
 * file, with objects kept as Gson JSON strings. The object getters fall back to a fresh empty
 * object when nothing is stored, so callers never get null from them. Every save and remove goes
 * through apply.
 */
package com.talrolor.akhvpnclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.model.SettingsModal;
import com.talrolor.akhvpnclient.model.UserModal;
import com.google.gson.Gson;

public class SharedPreference {
    private static final String APP_PREFS_NAME = "AkhVpnPreference";
    private static final String MEMBER = "member";
    private static final String SETTINGS = "settings";
    private static final String SERVER = "server";
    private static final String FINAL_TIME = "final_time";
    private static final String SECONDS_LEFT = "seconds_left";

    private final SharedPreferences appSharedPrefs;
    private final Gson gson = new Gson();

    public SharedPreference(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE);
    }

    // The stored object, or null when none is stored
    private <T> T read(String key, Class<T> type) {
        // A missing key gives a null string, which Gson turns into null rather than an object.
        return gson.fromJson(appSharedPrefs.getString(key, null), type);
    }

    public UserModal getMemberData() {
        UserModal modal = read(MEMBER, UserModal.class);
        // With nothing saved, the empty UserModal has a null e-mail and logged false.
        return modal == null ? new UserModal() : modal;
    }

    public void saveMemberData(UserModal modal) {
        appSharedPrefs.edit().putString(MEMBER, gson.toJson(modal)).apply();
    }

    public void removeMemberData() {
        appSharedPrefs.edit().remove(MEMBER).apply();
    }

    // The first launch is the one before any settings came from the server
    public boolean isFirstTime() {
        // Only saveSettings writes this key, so this stays true until settings are saved once.
        return !appSharedPrefs.contains(SETTINGS);
    }

    public void saveSettings(SettingsModal modal) {
        appSharedPrefs.edit().putString(SETTINGS, gson.toJson(modal)).apply();
    }

    public SettingsModal getSettingsData() {
        SettingsModal modal = read(SETTINGS, SettingsModal.class);
        return modal == null ? new SettingsModal() : modal;
    }

    public void saveServer(ServerModal modal) {
        appSharedPrefs.edit().putString(SERVER, gson.toJson(modal)).apply();
    }

    public ServerModal getSavedServerModal() {
        ServerModal modal = read(SERVER, ServerModal.class);
        // The fallback server has empty strings everywhere and is not VIP.
        return modal == null ? new ServerModal("", "", "", "", "", false, "") : modal;
    }

    public void removeSavedServerData() {
        appSharedPrefs.edit().remove(SERVER).apply();
    }

    public int getFreeMins() {
        return getSettingsData().getFreeMins();
    }

    // The time, in milliseconds, at which the free time runs out
    public long getFinalTime() {
        return appSharedPrefs.getLong(FINAL_TIME, 0);
    }

    // Adds seconds to the time left, counting from now once the time has run out
    public void setFinalTime(int seconds) {
        // The base is the later of the stored deadline and now, and with nothing stored the
        // default 0 loses to now. Example: now is 1,000,000 ms and the call passes 60 seconds,
        // giving 1,060,000. A second call with 3600 before that moment gives 4,660,000.
        long from = Math.max(getFinalTime(), System.currentTimeMillis());
        // The 1000L makes the product long, so large second counts do not overflow int.
        appSharedPrefs.edit().putLong(FINAL_TIME, from + seconds * 1000L).apply();
    }

    public void saveSec(int seconds) {
        appSharedPrefs.edit().putInt(SECONDS_LEFT, seconds).apply();
    }
}
