// Stand-in for the OpenVPN engine (a device-level VPN, not served here): this engine writes no log, so there is no log cache to set up.
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {

    public static void initLogCache(File cacheDir) {
    }
}
