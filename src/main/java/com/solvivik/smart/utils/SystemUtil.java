/*
 * The device's own network facts that the forum sends with a post or comment.
 */
package com.solvivik.smart.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SystemUtil {
    /** The first IPv4 address of an interface that is up and not the loopback, or "" without one. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) continue;
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            LgUtil.logDebug("getIpAddress " + e.getMessage());
        }
        return "";
    }

    /** A mobile number as the account screens take it (the legacy login's check). */
    public static boolean isPhoneNumber(String text) {
        return StringUtil.isPhoneNumber(text);
    }
}
