/*
 * The member record sent to and read from the backend and kept in preferences as JSON. Gson maps
 * each field to its snake_case key. The expiry date has no setter and is filled from parsed JSON.
 */
package com.talrolor.akhvpnclient.model;

import com.google.gson.annotations.SerializedName;

public class UserModal {
    @SerializedName("email")
    String email;
    @SerializedName("password")
    String password;
    @SerializedName("expire_date")
    String expireDate;
    @SerializedName("logged")
    boolean logged;

    public UserModal() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }
}
