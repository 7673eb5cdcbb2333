/*
 * Main VPN screen: it lets the user pick an OpenVPN server from a local database, connect and
 * disconnect, and watch connection state, traffic and time. Server configs are stored encrypted
 * and decrypted just before being passed to OpenVpnApi. State comes back as "connectionState"
 * local broadcasts and OpenVPNService.getStatus(), and both go through setStatus, which drives
 * status() and the stage methods that switch the layout. Non-VIP users get a countdown run by
 * TimerService, which reports through "time" and "stop_command" broadcasts and can be extended
 * with rewarded ads. VIP users skip ads and the timer, and their account is re-checked against the
 * server after each connect.
 */
package com.talrolor.akhvpnclient.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.akhvpnclient.BasicAuthInterceptor;
import com.talrolor.akhvpnclient.CheckInternetConnection;
import com.talrolor.akhvpnclient.R;
import com.talrolor.akhvpnclient.SharedPreference;
import com.talrolor.akhvpnclient.Utils;
import com.talrolor.akhvpnclient.adapter.ServerListAdapter;
import com.talrolor.akhvpnclient.databinding.ActivityConnectBinding;
import com.talrolor.akhvpnclient.db.SQLiteHelper;
import com.talrolor.akhvpnclient.interfaces.RetrofitApi;
import com.talrolor.akhvpnclient.interfaces.ServerItemClickListener;
import com.talrolor.akhvpnclient.model.ReturnModal;
import com.talrolor.akhvpnclient.model.ServerModal;
import com.talrolor.akhvpnclient.model.SettingsModal;
import com.talrolor.akhvpnclient.model.UserModal;
import com.talrolor.akhvpnclient.service.TimerService;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.hbb20.CountryCodePicker;
import com.scottyab.aescrypt.AESCrypt;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the click listener for the connect button, the connected-state holder view and the
 * settings icon; the "get more hours" button and the panel handle have their own anonymous
 * listeners.
 */
public class ConnectActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "connectActivity";
    ActivityConnectBinding binding;
    SQLiteHelper sqLiteHelper;
    SharedPreference preference;
    boolean isVip;
    /**
     * True while a connection is being made or is up; set by startVpn and the CONNECTED state,
     * cleared by stopVpn and DISCONNECTED. Connect, server switching and the rewarded dialog all
     * branch on it.
     */
    boolean vpnStart = false;
    private CheckInternetConnection connection;
    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();

    //Adapter Variables
    List<ServerModal> serverModals;
    /**
     * Backing list handed to the adapter. Search refills it in place from serverModals, so it must
     * not be reassigned after the adapter is built.
     */
    List<ServerModal> sortedServerModals = new ArrayList<>();
    RecyclerView.Adapter adapter;

    //admob
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * Taken from the saved settings, but forced to false for VIP users in onCreate; it only gates
     * interstitial loading on connect.
     */
    boolean admobActive;
    String interstitialId;
    String rewardedId;


    //retrofit related stuff
    OkHttpClient okHttpClient;
    Retrofit retrofit;
    RetrofitApi api;

    Intent serviceIntent;
    /**
     * Set once the updateView call has succeeded, so that call is made at most once successfully
     * per activity instance.
     */
    boolean isViewUpdated=false;

    /**
     * Reset to 2 by the connect button and lowered by one for each earned reward.
     */
    int rewardCount=2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preference=new SharedPreference(this);

        //okhttp-retrofit configure
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD"))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(RetrofitApi.class);


        // Carries the "is_vip" flag from the launching screen; a missing extra means a non-VIP
        // user.
        Intent intent = getIntent();
        serviceIntent=new Intent(this, TimerService.class);

        // Disabled at first; stageConnected enables it once a connection is up.
        binding.includePart.btnGetMoreHour.setEnabled(false);
        binding.includePart.btnGetMoreHour.setText("Please Connect First");

        if (vpnStart && mRewardedAd!=null){
            binding.includePart.btnGetMoreHour.setEnabled(true);
            binding.includePart.btnGetMoreHour.setText(getResources().getString(R.string.get_more_hours));
        }

        // Restarts the countdown service when a stored end time is still in the future, so the
        // remaining time survives the activity being recreated.
        if (preference.getFinalTime()>System.currentTimeMillis()){
            serviceIntent.putExtra("command","start_timer");
            startService(serviceIntent);
        }

        sqLiteHelper = new SQLiteHelper(getApplicationContext());
        isVip = intent.getBooleanExtra("is_vip", false);

        SettingsModal modal = preference.getSettingsData();
        admobActive = modal.isAdmobOnOff();
        interstitialId = modal.getInterstitialId();
        rewardedId = modal.getRewardedId();

        // VIP users never load or show ads and never see the timer controls.
        if (isVip) {
            admobActive = false;
            binding.includePart.btnGetMoreHour.setVisibility(View.GONE);
            binding.includePart.durationTv.setVisibility(View.GONE);
        }

        connection = new CheckInternetConnection();
        serverModals = new ArrayList<>();

        binding.includePart.btnVpnConnect.setOnClickListener(this);
        binding.includePart.vpnDivHolder.setOnClickListener(this);
        binding.toolBar.navbarSettings.setOnClickListener(this);
        // Extra time can only be bought while connected, so the reward dialog is opened only when
        // vpnStart is true.
        binding.includePart.btnGetMoreHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vpnStart){
                    showToast("Please Connect First");
                    return;
                }else {
                    showRewardedDialog();
                }
            }
        });


        // Brings the buttons and labels in line with whatever state the VPN service already has,
        // e.g. when the app is reopened while a tunnel is up.
        isServiceRunning();
        VpnStatus.initLogCache(this.getCacheDir());

        // A saved server is recognised by a non-empty encrypted config; only then is its flag and
        // name shown in the header.
        if (!preference.getSavedServerModal().getServerConfig().isEmpty()) {
            ServerModal modal1 = preference.getSavedServerModal();
            // CountryCodePicker is used only to turn the stored two-letter country code into a
            // flag resource.
            CountryCodePicker countryCode = new CountryCodePicker(this);
            countryCode.setCountryForNameCode(modal1.getServerCountryShortCode());
            binding.defaultServerIcon.setImageResource(countryCode.getSelectedCountryFlagResourceId());
            binding.defaultServerName.setText(modal1.getServerName());
        }

        //BOTTOM SHEET LISTENER
        binding.slidingLayout.setAnchorPoint(0.8f);
        binding.nestedScroll.setBackgroundColor(Color.TRANSPARENT);
        binding.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Jumps the list to the top on every slide, so an opened panel starts at the first
                // server.
                binding.bottomServerList.scrollToPosition(0);
                // Any offset above zero means the panel is at least partly open, so the open-state
                // gradient is used; fully closed returns the rounded background.
                if (slideOffset > 0) {
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.pink_gradient));

                } else {
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.top_round_corner));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The handle arrow points one way when closed (270°) and the other when open or
                // being dragged (90°), and the top gap is shown only when closed.
                if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    binding.imgOpenDrawer.setRotation(270);
                    binding.sliderTopGap.setVisibility(View.VISIBLE);
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.top_round_corner));
                }
                if (newState.equals(SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    binding.imgOpenDrawer.setRotation(90);
                    binding.sliderTopGap.setVisibility(View.GONE);
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.pink_gradient));
                }
                if (newState.equals(SlidingUpPanelLayout.PanelState.DRAGGING)) {
                    binding.imgOpenDrawer.setRotation(90);
                    binding.sliderTopGap.setVisibility(View.GONE);
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.pink_gradient));
                }
            }
        });


        binding.imgOpenDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks run in sequence on the live state, so the click flips the panel
                // between ANCHORED and COLLAPSED.
                if (binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.top_round_corner));
                }
                if (binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                    binding.nestedScroll.setBackground(ContextCompat.getDrawable(ConnectActivity.this, R.drawable.pink_gradient));

                }
            }
        });

        //SERVER LIST
        binding.bottomServerList.setHasFixedSize(true);
        binding.bottomServerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Splits the database rows into free and VIP servers and appends the VIP group after the
        // free one, keeping database order inside each group; e.g. [V1, F1, V2, F2] becomes [F1,
        // F2, V1, V2].
        List<ServerModal> unsortList = sqLiteHelper.serverModalList();
        List<ServerModal> notVipServers = new ArrayList<>();
        List<ServerModal> vipServers = new ArrayList<>();

        for (ServerModal modal1 : unsortList) {
            if (modal1.isServerIsVip()) {
                vipServers.add(modal1);
            } else {
                notVipServers.add(modal1);
            }
        }
        for (ServerModal modal1 : notVipServers) {
            sortedServerModals.add(modal1);
        }
        for (ServerModal modal1 : vipServers) {
            sortedServerModals.add(modal1);
        }
        // serverModals keeps the full sorted list as the search source, while sortedServerModals
        // is what the adapter shows and gets filtered.
        serverModals.addAll(sortedServerModals);

        adapter = new ServerListAdapter(this, sortedServerModals, new ServerItemClickListener() {
            @Override
            public void onClickServer(int position) {
                // The position refers to the list currently shown, which may be a search result,
                // so the server is taken from sortedServerModals.
                ServerModal modal = sortedServerModals.get(position);
                if (modal.isServerIsVip() && !isVip) {
                    showToast("VIP ONLY SERVER");
                    return;
                } else {
                    // Remembers whether a tunnel was up before it is stopped, so only an active
                    // connection is re-established on the new server.
                    boolean reconnect = vpnStart;
                    stopVpn();
                    // Saving the server before connectVpn is what makes startVpn use it, since
                    // startVpn always reads the saved server.
                    preference.saveServer(modal);
                    binding.imgOpenDrawer.setRotation(270);
                    binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    CountryCodePicker countryCode = new CountryCodePicker(ConnectActivity.this);
                    countryCode.setCountryForNameCode(modal.getServerCountryShortCode());

                    binding.defaultServerIcon.setImageResource(countryCode.getSelectedCountryFlagResourceId());
                    binding.defaultServerName.setText(modal.getServerName());

                    showToast("Server Changed.");
                    if (reconnect) {
                        connectVpn();
                    }
                }
            }
        });

        binding.bottomServerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //SEARCH
        binding.searchServer.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, including deletions, so clearing the box shows
                // the whole list again.
                filter(s.toString());
            }
        });
    }

    //FILTER SEARCH
    public void filter(String text) {
        // Case-insensitive substring match on the server name using Locale.ROOT; an empty query
        // keeps every server because every string contains the empty string.
        List<ServerModal> filterList = new ArrayList<>();

        for (ServerModal modal : serverModals) {
            if (modal.getServerName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                filterList.add(modal);
            }
        }
        updateList(filterList);
    }

    public void updateList(List<ServerModal> serverModals) {
        // Refills the adapter's list in place and refreshes it; the argument name shadows the
        // field, so the full list in the field is left untouched.
        sortedServerModals.clear();
        sortedServerModals.addAll(serverModals);
        adapter.notifyDataSetChanged();
    }

    //ON CLICK
    @Override
    public void onClick(View v) {

        // For non-VIP users a loaded interstitial is shown on every click handled here, before the
        // clicked action runs.
        if (!isVip) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            } else {
                Log.i(TAG, "inter is null");
            }
        } else {
            Log.i(TAG, "is VIP");
        }

        switch (v.getId()) {
            case R.id.btn_vpn_connect:
                // Each fresh connect from the button restores the reward counter to 2.
                rewardCount=2;
                connectVpn();
                break;

            // This view is visible in the connected layout, so tapping it asks whether to drop the
            // connection.
            case R.id.vpn_div_holder:
                confirmDisconnect();
                break;

            case R.id.navbar_settings:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("is_vip", isVip);
                startActivity(intent);
                break;

        }
    }

    private void connectVpn() {

        // For non-VIP users the timer command is sent on every call, before checking whether a
        // tunnel is already up.
        if (!isVip){
            //start timer with service
            serviceIntent.putExtra("command","start_timer");
            startService(serviceIntent);
        }


        // Acts as a toggle: an active or pending connection leads to the disconnect prompt,
        // otherwise the start sequence runs.
        if (vpnStart) {
            confirmDisconnect();
        } else {
            prepareVpn();
        }
    }

    //SERVICE RUNNING METHOD
    public void isServiceRunning() {
        setStatus(OpenVPNService.getStatus());
    }

    //CONFIRM DIALOG
    public void confirmDisconnect() {
        // Only the Yes button stops the VPN; No and dismissing leave the connection as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.connection_close_confirm));

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                stopVpn();
            }
        });
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //PREPARE TO START VPN
    private void prepareVpn() {
        // Called only from connectVpn when vpnStart is false, so the stop branch here is reached
        // only if another caller uses it.
        if (!vpnStart) {
            if (getInternetStatus()) {
                // VpnService.prepare returns null when the app already holds VPN consent;
                // otherwise it returns the system consent screen, whose result arrives in
                // onActivityResult.
                Intent intent = VpnService.prepare(this);
                if (intent != null) {
                    startActivityForResult(intent, 1);
                } else {
                    startVpn();
                }
                // Runs right after asking for consent or starting the VPN, so the loader shows
                // while the dialog or the connection is pending.
                status("connecting");
            } else {
                showToast("you have no internet connection !!");
                stageDisconnected();
            }
        } else if (stopVpn()) {
            showToast("Disconnect Successfully");
        }
    }

    //STOP VPN
    public boolean stopVpn() {
        // The layout is reset before stopping, so the screen shows the disconnected stage even if
        // the stop throws.
        stageDisconnected();
        try {
            // Returns true only when OpenVPNThread.stop() completes without an exception, in which
            // case vpnStart is cleared and the button reads "connect" again.
            OpenVPNThread.stop();
            status("connect");
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }

    //TRAFFIC AND TIME IN
    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        // For non-VIP users the duration label belongs to the countdown from timeReceiver, so
        // connection time is written only for VIP users to avoid two sources overwriting each
        // other.
        if (isVip) {
            binding.includePart.durationTv.setText(duration);
        }
        binding.includePart.byteInTv.setText(byteIn);
        binding.includePart.byteOutTv.setText(byteOut);
    }

    /**
     * Maps the service's state names to UI stages; a null state and any name not listed leave the
     * screen unchanged.
     */
    public void setStatus(String connectionState) {
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    status("connect");
                    vpnStart = false;
                    // After a disconnect the service's stored status is reset through
                    // OpenVPNService.setDefaultStatus().
                    OpenVPNService.setDefaultStatus();
                    binding.includePart.logTv.setText("Ready To Connect");
                    stageDisconnected();
                    break;

                case "CONNECTED":
                    vpnStart = true;// it will use after restart this activity
                    status("connected");
                    binding.includePart.logTv.setText("Connected");

                    //INTERSTITIAL
                    if (admobActive) {
                        if (mInterstitialAd == null) {
                            loadInterstitial();
                        }
                    }
                    break;

                // WAIT and AUTH only switch to the loader and change the log line; they do not
                // touch vpnStart.
                case "WAIT":
                    binding.includePart.logTv.setText("waiting for server connection!!");
                    stageConnecting();
                    break;

                case "AUTH":
                    binding.includePart.logTv.setText("server authenticating!!");
                    stageConnecting();
                    break;

                case "RECONNECTING":
                    status("connecting");
                    binding.includePart.logTv.setText("Reconnecting...");
                    stageConnecting();
                    break;

                // Loss of network shows the idle layout but leaves vpnStart as it was.
                case "NONETWORK":
                    binding.includePart.logTv.setText("No network connection");
                    stageDisconnected();
                    break;
            }

    }

    /**
     * Sets the label on the main status view and, for the first three keys, switches the layout
     * stage; the remaining keys only change the label and background, and unknown keys do nothing.
     */
    public void status(String status) {

        if (status.equals("connect")) {
            binding.includePart.vpnStatus.setText(getString(R.string.connect));
            stageDisconnected();
        } else if (status.equals("connecting")) {
            binding.includePart.vpnStatus.setText(getString(R.string.connecting));
            stageConnecting();
        } else if (status.equals("connected")) {
            binding.includePart.vpnStatus.setText(getString(R.string.disconnect));
            stageConnected();
            // Each "connected" call for a VIP user schedules a fresh account check 2000 ms later
            // on the thread that made the call.
            if (isVip) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        authenticate();
                    }
                }, 2000);
            }
        } else if (status.equals("tryDifferentServer")) {
            binding.includePart.vpnStatus.setBackgroundResource(R.drawable.button_connected);
            binding.includePart.vpnStatus.setText("Try Different\nServer");
        } else if (status.equals("loading")) {
            binding.includePart.vpnStatus.setBackgroundResource(R.drawable.button);
            binding.includePart.vpnStatus.setText("Loading Server..");
        } else if (status.equals("invalidDevice")) {
            binding.includePart.vpnStatus.setBackgroundResource(R.drawable.button_connected);
            binding.includePart.vpnStatus.setText("Invalid Device");
        } else if (status.equals("authenticationCheck")) {
            binding.includePart.vpnStatus.setBackgroundResource(R.drawable.button_connecting);
            binding.includePart.vpnStatus.setText("Authentication \n Checking...");
        }

    }

    //START VPN
    private void startVpn() {
        // Always uses the server last saved in preferences; an empty config means none was ever
        // chosen.
        ServerModal modal = preference.getSavedServerModal();
        if (modal.getServerConfig().isEmpty()) {
            // The idle layout is restored after a 500 ms delay so it comes after prepareVpn has
            // switched the screen to the loader.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stageDisconnected();
                }
            }, 500);

            showToast("Choose a server to connect");
            return;
        }

        try {
            // Server configs are kept encrypted with AESCrypt under Utils.AES_PASS; a config that
            // cannot be decrypted lands in the GeneralSecurityException branch and resets the
            // button.
            String config = AESCrypt.decrypt(Utils.AES_PASS, modal.getServerConfig());

            // Checked again here because a VIP server may still be saved from an earlier session
            // even though the list blocks selecting it.
            if (modal.isServerIsVip() && !isVip) {
                showToast("VIP ONLY SERVER");
                status("connect");
                return;
            }

            CountryCodePicker countryCodePicker = new CountryCodePicker(this);
            countryCodePicker.setCountryForNameCode(modal.getServerCountryShortCode());
            // The profile is named after the country of the saved server's code.
            OpenVpnApi.startVpn(this, config, countryCodePicker.getSelectedCountryName(), "", "");
            binding.includePart.logTv.setText("Connecting...");
            // Set as soon as the start request is made, before the service reports CONNECTED, so a
            // second tap on the button leads to the disconnect prompt.
            vpnStart = true;

        } catch (RemoteException | GeneralSecurityException e) {
            e.printStackTrace();
            status("connect");
        }
    }


    public boolean getInternetStatus() {
        return connection.netCheck(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startVpn();
        } else {
            showToast("Permission Deny !! ");
            status("connect");
        }
    }

    /**
     * Connecting layout: the connect button and the connected animation are hidden and only the
     * loader shows.
     */
    private void stageConnecting() {
        binding.includePart.btnVpnConnect.setVisibility(View.GONE);
        binding.includePart.animationHolder.setVisibility(View.GONE);
        binding.includePart.vwLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Connected layout: hides the connect controls, plays the animation and enables "get more
     * hours"; it also sends a one-time updateView call, whose failure is ignored and so is retried
     * on the next connect.
     */
    private void stageConnected() {

        if (!isViewUpdated) {
            api.updateView().enqueue(new Callback<ReturnModal>() {
                @Override
                public void onResponse(@NonNull Call<ReturnModal> call, @NonNull Response<ReturnModal> response) {
                    if (response.isSuccessful()) {
                        isViewUpdated = true;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ReturnModal> call, @NonNull Throwable t) {
                }
            });
        }
        binding.includePart.vwLoader.setVisibility(View.GONE);
        binding.includePart.btnVpnConnect.setVisibility(View.GONE);
        binding.includePart.vpnStatus.setVisibility(View.GONE);
        binding.includePart.iconConnect.setVisibility(View.GONE);
        binding.includePart.animationHolder.setVisibility(View.VISIBLE);
        startAnimation();

        binding.includePart.btnGetMoreHour.setEnabled(true);
        binding.includePart.btnGetMoreHour.setText(getResources().getString(R.string.get_more_hours));
    }

    /**
     * Idle layout: the connect button, its icon and a "CONNECT" label are shown, and the loader
     * and animation are hidden.
     */
    private void stageDisconnected() {
        binding.includePart.vwLoader.setVisibility(View.GONE);
        binding.includePart.btnVpnConnect.setVisibility(View.VISIBLE);
        binding.includePart.vpnStatus.setVisibility(View.VISIBLE);
        binding.includePart.vpnStatus.setText("CONNECT");
        binding.includePart.iconConnect.setVisibility(View.VISIBLE);
        binding.includePart.animationHolder.setVisibility(View.GONE);
    }

    //AUTHENTICATE VIP
    private void authenticate() {
        UserModal modal = new UserModal();
        modal.setEmail(preference.getMemberData().getEmail());
        modal.setPassword(preference.getMemberData().getPassword());

        api.loginUser(modal).enqueue(new Callback<ReturnModal>() {
            @Override
            public void onResponse(@NonNull Call<ReturnModal> call, @NonNull Response<ReturnModal> response) {
                if (response.isSuccessful()) {
                    ReturnModal model = response.body();
                    if (model.isOk()) {
                        UserModal userModal = model.getUserModals().get(0);
                        preference.saveMemberData(userModal);
                    } else {
                        // A reply without ok, or a non-2xx HTTP status, counts as an expired
                        // membership and ends the session.
                        forceLogout();
                    }
                } else {
                    forceLogout();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ReturnModal> call, @NonNull Throwable t) {
                // Network failures only show the message, so the stored session and the tunnel are
                // kept.
                showToast(t.getMessage());
            }
        });

    }

    //logout if user is not authenticated
    private void forceLogout() {
        // Stops the tunnel, removes the stored member and saved server, then replaces this screen
        // with the login screen.
        OpenVPNThread.stop();
        showToast("Member is Expired");
        preference.removeMemberData();
        preference.removeSavedServerData();

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "duration" extra must hold the remaining time as a whole number of seconds in a
            // string, since Integer.parseInt rejects anything else; it is saved and shown as
            // HH:MM:SS.
            String timeLeft=intent.getStringExtra("duration");
            preference.saveSec(Integer.parseInt(timeLeft));
            binding.includePart.durationTv.setText(formatSeconds(Integer.parseInt(timeLeft)));
        }
    };

    BroadcastReceiver stopComandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "stop_command" local broadcast tears the connection down the same way as the
            // disconnect dialog.
            stopVpn();
        }
    };

    // Timer receivers are only needed for non-VIP users
    @Override
    protected void onStart() {
        if(!isVip){
            // Unregistered first, so that a restart after onStop does not register them twice
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopComandReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(timeReceiver,
                    new IntentFilter("time"));
            LocalBroadcastManager.getInstance(this).registerReceiver(stopComandReceiver,
                    new IntentFilter("stop_command"));
        }

        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregistered here rather than in onStop, so the countdown keeps updating the screen
        // while the activity is in the background but still alive.
        if(!isVip){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopComandReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The connection receiver lives only while the screen is in front; the status read that
        // follows catches up on any state change broadcast while paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        setStatus(OpenVPNService.getStatus());
        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onPause();
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Status and traffic are handled in separate try blocks so a failure in one does not
            // stop the other from updating.
            try {
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras are replaced with neutral values, e.g. a state-only broadcast
                // leaves the traffic labels blank.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Connected animation: image0 fades in while image1 and image2 slide in from the left and
     * right.
     */
    private void startAnimation() {
        Animation from_right_animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        Animation from_left_animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation fade_animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_background);
        binding.includePart.image0.setVisibility(View.VISIBLE);
        binding.includePart.image0.startAnimation(fade_animation);
        binding.includePart.image1.startAnimation(from_left_animation);
        binding.includePart.image2.startAnimation(from_right_animation);
        binding.includePart.image1.setVisibility(View.VISIBLE);
        binding.includePart.image2.setVisibility(View.VISIBLE);
    }

    // A method for formatting the timer
    public static String formatSeconds(int totalSecs) {
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;
        String timeString = "";
        if (hours < 10)
            timeString = timeString + "0" + hours + ":";
        else timeString = timeString + hours + ":";
        if (minutes < 10)
            timeString = timeString + "0" + minutes + ":";
        else timeString = timeString + minutes + ":";
        if (seconds < 10)
            timeString = timeString + "0" + seconds;
        else timeString = timeString + seconds;
        return timeString;
    }

    //INTERSTITIAL
    private void loadInterstitial() {
        // MobileAds is initialised on every call, and the load is issued without waiting for the
        // initialisation callback.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The loaded ad is kept in mInterstitialAd for onClick to show; a failed load leaves
            // it null, so the next CONNECTED state tries again.
            InterstitialAd.load(getApplicationContext(), interstitialId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    mInterstitialAd = null;
                }
            });
        } else {
            Log.i(TAG, "interstitial is not null");
        }

    }

    //REWARDED
    private void showRewardedDialog() {
        // Reward dialog flow: the load button fetches an ad and, on success, is swapped for the
        // watch button; cancel just closes the dialog.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_reward);

        Button loadAdsBtn = dialog.findViewById(R.id.load_reward_ad_btn);
        Button showAdsBtn = dialog.findViewById(R.id.watch_reward_ad_btn);
        Button cancelAdsBtn = dialog.findViewById(R.id.cancel_reward_ad_btn);
        ImageView clockImage = dialog.findViewById(R.id.dialog_clock_img);
        SpinKitView spinKitView = dialog.findViewById(R.id.dialog_spin_kit);

        cancelAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        showAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardedAd(dialog);
            }
        });

        loadAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                // The load button stays disabled after a failed load, so the user has to reopen
                // the dialog to try again.
                loadAdsBtn.setEnabled(false);
                loadAdsBtn.setText("Fetching ...");
                clockImage.setVisibility(View.GONE);
                spinKitView.setVisibility(View.VISIBLE);


                // An ad already cached from an earlier load is reused, and the dialog goes
                // straight to the watch button.
                if (mRewardedAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(getApplicationContext(), rewardedId,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    Log.d(TAG, loadAdError.getMessage());
                                    mRewardedAd = null;
                                    clockImage.setVisibility(View.VISIBLE);
                                    spinKitView.setVisibility(View.GONE);
                                    loadAdsBtn.setText("Sorry. No Ad Available");
                                }

                                @Override
                                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                    mRewardedAd = rewardedAd;
                                    Log.d(TAG, "Ad was loaded.");
                                    clockImage.setVisibility(View.VISIBLE);
                                    loadAdsBtn.setVisibility(View.GONE);
                                    showAdsBtn.setVisibility(View.VISIBLE);
                                    spinKitView.setVisibility(View.GONE);
                                }
                            });
                } else {
                    clockImage.setVisibility(View.VISIBLE);
                    showAdsBtn.setVisibility(View.VISIBLE);
                    spinKitView.setVisibility(View.GONE);
                }
            }
        });

        dialog.show();
    }

    private void showRewardedAd(Dialog dialog) {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // The reward amount is treated as a number of hours; e.g. 2 is passed to
                    // setFinalTime as 2*60*60 = 7200.
                    int hours = rewardItem.getAmount();

                    showToast(hours + " hours is added \n \uD83D\uDE4F Thank you for your Support \uD83D\uDE4F");

                    preference.setFinalTime(hours*60*60);
                    rewardCount--;

                    serviceIntent.putExtra("command", "start_timer");
                    // The countdown service is started again only if the stored end time is still
                    // after the current time.
                    if (preference.getFinalTime()-System.currentTimeMillis()>0){
                        startService(serviceIntent);
                    }

                }
            });
            // The ad is dropped after it is dismissed or fails to show, so the next load button
            // press fetches a new one.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    mRewardedAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    mRewardedAd = null;
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            showToast("Not Available Now");
        }
        // The dialog closes whether or not an ad was shown.
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, anchored or fully expanded, and only asks about leaving
        // when the panel is already collapsed.
        if (binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.ANCHORED) || binding.slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            binding.imgOpenDrawer.setRotation(270);
            binding.sliderTopGap.setVisibility(View.VISIBLE);
            binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle("Exit ?")
                    .setMessage("Do you want to exit")
                    .setNegativeButton("Minimize", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Minimize keeps the activity and any connection running in the
                            // background.
                            moveTaskToBack(true);
                        }
                    }).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exit goes to the home screen, finishes every activity in this task
                            // and then ends the process with System.exit(0).
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(homeIntent);
                            finishAffinity();
                            System.exit(0);
                        }
                    })
                    .create()
                    .show();
        }
    }

}
