/*
 * Shows a full-screen splash while three network calls run as a chain, and each step moves on to
 * the next whatever its outcome. authenticate checks the stored member with the server and decides
 * VIP status. toConnectActivity refreshes the stored settings. sendIntent refreshes the local
 * server table, then opens ConnectActivity after two seconds, or blocks with an update dialog when
 * the settings report a newer app version. On a first launch with no connection the chain never
 * starts.
 */
package com.talrolor.akhvpnclient.view;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talrolor.akhvpnclient.BasicAuthInterceptor;
import com.talrolor.akhvpnclient.CheckInternetConnection;
import com.talrolor.akhvpnclient.SharedPreference;
import com.talrolor.akhvpnclient.databinding.ActivitySplashBinding;
import com.talrolor.akhvpnclient.db.SQLiteHelper;
import com.talrolor.akhvpnclient.interfaces.RetrofitApi;
import com.talrolor.akhvpnclient.model.ReturnModal;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.model.SettingsModal;
import com.talrolor.akhvpnclient.model.UserModal;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    ActivitySplashBinding binding;
    RetrofitApi api;
    Retrofit retrofit;
    OkHttpClient okHttpClient;
    SharedPreference preference;
    private static final String TAG = "splashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hides the status and navigation bars and lays the content out behind them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Unlike the client on the settings screen, this one has no HTTP cache.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("API_USERNAME", "API_PASSWORD"))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(RetrofitApi.class);
        preference = new SharedPreference(this);
        // Read once here and sent as the request body; the fallback paths in authenticate read the
        // stored data again.
        UserModal userModal = preference.getMemberData();

        // The first launch needs a connection; later launches may proceed offline
        if (preference.isFirstTime()) {
            CheckInternetConnection checkInternetConnection = new CheckInternetConnection();
            if (checkInternetConnection.netCheck(getApplicationContext())) {
                authenticate(userModal);
            } else {
                // No call is made in this case, so the splash stays on this message.
                binding.splashTet.setText("Internet Connection Needed \n For  First Time Use");
            }
        } else {
            authenticate(userModal);
        }
    }

    private void authenticate(UserModal userModal) {
        api.checkUser(userModal).enqueue(new Callback<ReturnModal>() {
            @Override
            public void onResponse(Call<ReturnModal> call, Response<ReturnModal> response) {
                // A successful reply decides VIP status outright. isOk keeps the member; any other
                // body deletes the stored member and continues as non-VIP.
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        toConnectActivity(true);
                    } else {
                        preference.removeMemberData();
                        toConnectActivity(false);
                    }
                } else {
                    // On an HTTP error or network failure the last stored logged flag is reused,
                    // so a signed-in user keeps VIP status offline.
                    toConnectActivity(preference.getMemberData().isLogged());
                }
            }

            @Override
            public void onFailure(Call<ReturnModal> call, Throwable t) {
                toConnectActivity(preference.getMemberData().isLogged());
            }
        });
    }

    private void toConnectActivity(boolean isVip) {
        api.getSettings().enqueue(new Callback<List<SettingsModal>>() {
            @Override
            public void onResponse(Call<List<SettingsModal>> call, Response<List<SettingsModal>> response) {
                if (response.isSuccessful()) {
                    // Only the first element of the returned list is kept, and it replaces the
                    // stored settings that sendIntent reads.
                    SettingsModal settingsModal = response.body().get(0);
                    preference.saveSettings(settingsModal);
                    Log.i("TAG", new Gson().toJson(settingsModal));
                    // All three outcomes continue the chain, so a failed fetch leaves the
                    // previously saved settings in effect.
                    sendIntent(isVip);
                } else {
                    Log.i("TAG", "Response not Successful");
                    sendIntent(isVip);
                }
            }

            @Override
            public void onFailure(Call<List<SettingsModal>> call, Throwable t) {
                Log.i("TAG", "Server Fail");
                sendIntent(isVip);
            }
        });
    }

    private void sendIntent(boolean isVip) {
        SQLiteHelper sqLiteHelper = new SQLiteHelper(this);
        // This request is asynchronous and is not awaited, so navigation below can happen before
        // it completes.
        api.getAllServers().enqueue(new Callback<List<ServerModal>>() {
            @Override
            public void onResponse(Call<List<ServerModal>> call, Response<List<ServerModal>> response) {
                if (response.isSuccessful()) {
                    List<ServerModal> newServerList = response.body();
                    // The table is emptied only after a successful reply, and the reply then
                    // replaces the whole server list.
                    sqLiteHelper.emptyTable();
                    for (ServerModal modal : newServerList) {
                        sqLiteHelper.insertData(modal);
                    }

                }
            }

            // A failure is ignored, and the rows from earlier runs stay in the table.
            @Override
            public void onFailure(Call<List<ServerModal>> call, Throwable t) {

            }
        });
        // 57 is this build's version code; a newer version on the server forces an update
        if (57 >= preference.getSettingsData().getAppVersion()) {
            // Reached only when the stored app version is 57 or lower: 57 passes, while 58 shows
            // the update dialog instead. The no-argument Handler binds to the current thread's
            // looper, which is the main thread for Retrofit's Android callbacks.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, ConnectActivity.class);
                    intent.putExtra("is_vip", isVip);
                    // If ConnectActivity is already in the task, it is reused and the activities
                    // above it are cleared, instead of a second instance being created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing the splash keeps Back from returning to it.
                    finish();
                }
            }, 2000);
        } else {
            showUpdateDialog();
        }
    }

    public void showUpdateDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);

        // Not cancelable, so Back or a tap outside cannot dismiss it; the user must choose Update
        // or Cancel.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Update Available");
        dialogBuilder.setMessage("Please update to latest version");
        dialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market: URI opens the store app; without one, the web listing opens in a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                // Ends the process after finishing, so the app cannot go on running the outdated
                // build.
                System.exit(0);
            }
        });
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }
}
