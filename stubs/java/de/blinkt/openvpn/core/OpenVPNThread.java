// Stand-in for the OpenVPN engine (a device-level VPN, not served here): stop() disconnects the simulated engine in OpenVPNService.
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public OpenVPNThread() {
    }

    public static void stop() {
        OpenVPNService.disconnect();
    }
}
