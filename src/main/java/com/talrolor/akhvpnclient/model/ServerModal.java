/*
 * One server entry, either filled by Gson from JSON keys named in @SerializedName or built by
 * SQLiteHelper from a database row. It has only getters, so it is not changed after construction
 * through its public methods.
 */
package com.talrolor.akhvpnclient.model;

import com.google.gson.annotations.SerializedName;

public class ServerModal {
    /**
     * Maps the JSON key "_id". Entries rebuilt from the database carry an empty string here.
     */
    @SerializedName("_id")
    String id;
    @SerializedName("server_name")
    String serverName;
    @SerializedName("server_ovpn")
    String serverConfig;
    @SerializedName("server_country")
    String serverCountry;
    @SerializedName("server_strength")
    String serverStrength;
    @SerializedName("server_is_vip")
    boolean serverIsVip;
    @SerializedName("server_country_short_code")
    String serverCountryShortCode;

    /**
     * Argument order is id, name, config, country, strength, vip flag, short code. This differs
     * from the table's column order, so callers must match it by name.
     */
    public ServerModal(String id, String serverName, String serverConfig, String serverCountry, String serverStrength, boolean serverIsVip, String serverCountryShortCode) {
        this.id = id;
        this.serverName = serverName;
        this.serverConfig = serverConfig;
        this.serverCountry = serverCountry;
        this.serverStrength = serverStrength;
        this.serverIsVip = serverIsVip;
        this.serverCountryShortCode = serverCountryShortCode;
    }

    public String getId() {
        return id;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerConfig() {
        return serverConfig;
    }

    public String getServerCountry() {
        return serverCountry;
    }

    public String getServerStrength() {
        return serverStrength;
    }

    public boolean isServerIsVip() {
        return serverIsVip;
    }

    public String getServerCountryShortCode() {
        return serverCountryShortCode;
    }
}
