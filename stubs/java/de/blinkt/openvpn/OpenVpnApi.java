// Stand-in for the OpenVPN engine (a device-level VPN, not served here): starting "connects" the simulated engine in OpenVPNService.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    // country, userName and password are taken for the caller; no tunnel is built with them.
    public static void startVpn(Context context, String config, String country, String userName, String password)
            throws RemoteException {
        if (config == null || config.trim().isEmpty()) {
            throw new RemoteException("Empty OpenVPN config");
        }
        OpenVPNService.connect(context);
    }
}
