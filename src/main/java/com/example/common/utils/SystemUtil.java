/*
 * Reports device facts for the client: OS name, OS release and model from Build, the app's version
 * name, the first non-loopback IPv4 address, and whether a string looks like a mobile number.
 * Harmony detection works by reflection on a vendor class. The methods that can fail return "" or
 * false instead of throwing.
 */
package com.example.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 系统工具类
 */
public class SystemUtil {

    public static String getOsName() {
        // Runs the reflective check in isHarmonyOs on every call; nothing is cached.
        return isHarmonyOs() ? "Harmony" : "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A mainland mobile number: 11 digits starting with 1 and then 3 to 9. */
    public static boolean isPhoneNumber(String phone) {
        // Example: "13812345678" matches, "12812345678" fails on the second digit, and a 10-digit
        // number fails on length.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The first IPv4 address of this device that is not the loopback, or "". */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and IPv6 addresses
            // are skipped. Any exception during the scan falls through to "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();

            System.out.println("classLoader: " + classLoader);
            // 仅当 ClassLoader 没有父加载器时才读取系统品牌
            if (classLoader != null && classLoader.getParent() == null) {
                // True only when getOsBrand returns exactly "harmony"; null or any other text
                // gives false.
                return "Harmony".toLowerCase(Locale.ROOT).equals(getOsBrand.invoke(buildExClass));
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
