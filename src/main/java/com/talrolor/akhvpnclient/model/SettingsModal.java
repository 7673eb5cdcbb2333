/*
 * Remote app settings read by Gson through the JSON keys in @SerializedName. They are exposed only
 * through getters.
 */
package com.talrolor.akhvpnclient.model;

import com.google.gson.annotations.SerializedName;

public class SettingsModal {
    @SerializedName("admob_on_off")
    boolean admobOnOff;

    @SerializedName("interstitial_id")
    String interstitialId;

    @SerializedName("rewarded_id")
    String rewardedId;

    @SerializedName("app_version")
    int appVersion;

    @SerializedName("app_version_lock")
    boolean appVersionLock;

    @SerializedName("free_mins")
    int freeMins;

    public SettingsModal(boolean admobOnOff, String interstitialId, String rewardedId, int appVersion, boolean appVersionLock, int freeMins) {
        this.admobOnOff = admobOnOff;
        this.interstitialId = interstitialId;
        this.rewardedId = rewardedId;
        this.appVersion = appVersion;
        this.appVersionLock = appVersionLock;
        this.freeMins = freeMins;
    }

    /**
     * When Gson uses this constructor, any key missing from the JSON leaves its field at false,
     * null or 0.
     */
    public SettingsModal() {
    }

    public boolean isAdmobOnOff() {
        return admobOnOff;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getRewardedId() {
        return rewardedId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public boolean isAppVersionLock() {
        return appVersionLock;
    }

    public int getFreeMins() {
        return freeMins;
    }
}
