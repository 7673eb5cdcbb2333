/*
 * Declares the backend endpoints for Retrofit. Paths resolve against the client's base URL, and
 * request bodies and replies go through the Gson converter.
 */
package com.talrolor.akhvpnclient.interfaces;

import com.talrolor.akhvpnclient.model.ReturnModal;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.model.SettingsModal;
import com.talrolor.akhvpnclient.model.UserModal;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitApi {
    @POST("users/check")
    Call<ReturnModal> checkUser(@Body UserModal userModal);

    @POST("users/login")
    Call<ReturnModal> loginUser(@Body UserModal userModal);

    @GET("settings")
    Call<List<SettingsModal>> getSettings();

    @GET("servers")
    Call<List<ServerModal>> getAllServers();

    /**
     * Sends a POST with no body, and the reply is parsed as a ReturnModal.
     */
    @POST("views")
    Call<ReturnModal> updateView();
}
