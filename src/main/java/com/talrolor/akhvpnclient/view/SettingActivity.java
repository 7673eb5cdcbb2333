/*
 * Builds the settings screen, showing either the signed-in account or a sign-in button according
 * to the "is_vip" extra. A Retrofit client with basic auth and an HTTP cache serves only the
 * sign-out path. That path sends the stored member back with its logged flag cleared. On an
 * accepted reply it removes the local member and saved-server data and replaces this screen with
 * LoginActivity. The other handlers open a messaging link, the store listing, or an email
 * composer.
 */
package com.talrolor.akhvpnclient.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrolor.akhvpnclient.BasicAuthInterceptor;
import com.talrolor.akhvpnclient.SharedPreference;
import com.talrolor.akhvpnclient.Utils;
import com.talrolor.akhvpnclient.databinding.ActivitySettingBinding;
import com.talrolor.akhvpnclient.interfaces.RetrofitApi;
import com.talrolor.akhvpnclient.model.ReturnModal;
import com.talrolor.akhvpnclient.model.UserModal;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingActivity extends AppCompatActivity {
    ActivitySettingBinding binding;
    SharedPreference preference;
    boolean isVip;
    OkHttpClient okHttpClient;
    RetrofitApi api;
    Retrofit retrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extra reads as false, so the screen falls back to the signed-out layout.
        isVip = getIntent().getBooleanExtra("is_vip",false);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor( new BasicAuthInterceptor("API_USERNAME","API_PASSWORD"))
                .cache(Utils.getCache(getApplicationContext()))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(RetrofitApi.class);
        if (isVip) {
            binding.settingSigninButton.setVisibility(View.GONE);
            // The preference store is created only in this branch, because the signed-out layout
            // never reads it.
            preference = new SharedPreference(this);
            UserModal userModal = preference.getMemberData();
            binding.settingUseremail.setText(userModal.getEmail());
            binding.settingExpiredate.setText("Expire @ " + userModal.getExpireDate());
            binding.settingSignoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sign-out reuses the same checkUser call. The request differs only in this
                    // cleared logged flag on the stored member object.
                    userModal.setLogged(false);
                    api.checkUser(userModal).enqueue(new Callback<ReturnModal>() {
                        @Override
                        public void onResponse(Call<ReturnModal> call, Response<ReturnModal> response) {
                            // Local data is cleared only when the reply is successful and isOk.
                            // Any other reply leaves this screen unchanged, while a network
                            // failure shows an error dialog.
                            if (response.isSuccessful() && response.body() != null && response.body().isOk()){
                                preference.removeMemberData();
                                preference.removeSavedServerData();
                                Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so Back from
                                // the login screen does not return to stale account details.
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ReturnModal> call, Throwable t) {
                            Utils.errorDialog(SettingActivity.this,t.getMessage());
                        }
                    });
                }
            });
        } else {
            binding.settingSignoutButton.setVisibility(View.GONE);
            binding.settingUseremail.setVisibility(View.GONE);
            binding.settingExpiredate.setVisibility(View.GONE);
            binding.settingSigninButton.setVisibility(View.VISIBLE);
            binding.settingSigninButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the login screen in place of this one; finish keeps settings off the
                    // back stack.
                    Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

        binding.settingContactFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/examplepage"));
                startActivity(browse);
            }
        });
        // The 57 shown here matches the version code that SplashActivity compares with the
        // server's app version.
        binding.settingAppVersion.setText("2.4.22( 57 )");
        binding.settingPlaystoreUrl.setText("https://play.google.com/store/apps/details?id=com.talrolor.akhvpnclient");
        binding.settingCompanyEmailHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                composeEmail(new String[]{"support@mail.example"},"");
            }
        });
        binding.settingPlaystoreHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                // Tries the store app through a market: URI first. If no app handles it,
                // ActivityNotFoundException leads to the same listing opened in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        binding.settingDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                composeEmail(new String[]{"developer@mail.example"},"");
            }
        });

    }

    /**
     * Uses the application context, so the toast can outlive this activity.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void composeEmail(String[] addresses, String subject) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The addresses
        // and subject travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // When no app can handle the Intent, nothing happens and no error is shown, which avoids
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
