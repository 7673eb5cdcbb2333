/*
 * Shared helpers: a disk cache for OkHttp and a plain error dialog.
 */
package com.talrolor.akhvpnclient;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import okhttp3.Cache;

public class Utils {
    // The key the server configs (server_ovpn) are encrypted with.
    public static final String AES_PASS = "akh-vpn-server-config";

    public static Cache getCache(Context context) {
        // Ten MiB, 10,485,760 bytes, in an http_cache folder under the app's cache directory.
        return new Cache(new File(context.getCacheDir(), "http_cache"), 10 * 1024 * 1024);
    }

    public static void errorDialog(Context context, String message) {
        // A null listener on OK means the button only closes the dialog.
        new MaterialAlertDialogBuilder(context)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
