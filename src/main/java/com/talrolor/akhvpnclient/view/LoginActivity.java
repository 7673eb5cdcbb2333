/*
 * Signs a member in against the backend or lets the user skip, then opens ConnectActivity and
 * closes itself. A sign-in checks the fields and posts the e-mail and password to users/login. On
 * an accepted reply it saves the returned user and opens Connect as VIP; every other outcome shows
 * an error dialog and stays here.
 */
package com.talrolor.akhvpnclient.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talrolor.akhvpnclient.BasicAuthInterceptor;
import com.talrolor.akhvpnclient.SharedPreference;
import com.talrolor.akhvpnclient.Utils;
import com.talrolor.akhvpnclient.databinding.ActivityLoginBinding;
import com.talrolor.akhvpnclient.interfaces.RetrofitApi;
import com.talrolor.akhvpnclient.model.ReturnModal;
import com.talrolor.akhvpnclient.model.UserModal;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    ActivityLoginBinding binding;
    SharedPreference preference;
    OkHttpClient okHttpClient;
    Retrofit retrofit;
    RetrofitApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preference = new SharedPreference(this);
        // Every request from this client carries the Basic Authorization header.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("API_USERNAME", "API_PASSWORD"))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(RetrofitApi.class);

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        binding.btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toConnectActivity(false);
            }
        });
    }

    private void login() {
        // The e-mail is trimmed but the password is taken as typed, so spaces in it count.
        String email = binding.loginEmail.getEditText().getText().toString().trim();
        String password = binding.loginPassword.getEditText().getText().toString();
        // Clearing both errors first means a retry marks only the field that is still empty.
        binding.loginEmail.setError(null);
        binding.loginPassword.setError(null);
        // The e-mail is checked first, so with both fields empty only it is marked.
        if (email.isEmpty()) {
            binding.loginEmail.setError("Enter your e-mail");
            return;
        }
        if (password.isEmpty()) {
            binding.loginPassword.setError("Enter your password");
            return;
        }

        UserModal modal = new UserModal();
        modal.setEmail(email);
        modal.setPassword(password);
        modal.setLogged(true);
        api.loginUser(modal).enqueue(new Callback<ReturnModal>() {
            @Override
            public void onResponse(@NonNull Call<ReturnModal> call, @NonNull Response<ReturnModal> response) {
                // Acceptance needs both an HTTP success and ok true in the body, and the first
                // user in the reply is the one saved.
                if (response.isSuccessful() && response.body().isOk()) {
                    preference.saveMemberData(response.body().getUserModals().get(0));
                    toConnectActivity(true);
                } else {
                    // Retrofit delivers callbacks on the main thread on Android, so the dialog can
                    // be shown directly.
                    Utils.errorDialog(LoginActivity.this, "Wrong e-mail or password, or the membership has expired");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReturnModal> call, @NonNull Throwable t) {
                // Network and conversion failures land here and show the exception's message.
                Utils.errorDialog(LoginActivity.this, t.getMessage());
            }
        });
    }

    private void toConnectActivity(boolean isVip) {
        Intent intent = new Intent(this, ConnectActivity.class);
        intent.putExtra("is_vip", isVip);
        // Clearing the task leaves Connect as the only screen, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
