/*
 * The backend's reply, an ok flag and a user list filled by Gson; absent keys leave false and
 * null.
 */
package com.talrolor.akhvpnclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnModal {
    @SerializedName("ok")
    boolean ok;
    @SerializedName("users")
    List<UserModal> userModals;

    public boolean isOk() {
        return ok;
    }

    public List<UserModal> getUserModals() {
        return userModals;
    }
}
