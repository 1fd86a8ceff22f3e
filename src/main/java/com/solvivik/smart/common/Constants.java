/*
 * Settings of this build of the app (its variant, the app key and secret of the REST services,
 * status-bar style) and values held for the signed-in session.
 */
package com.solvivik.smart.common;

import java.util.UUID;

public class Constants {
    /** The variant of this build; several screens change their look by it. */
    public static int versionCode = 0;
    public static int appType = 0;
    public static final String appKey = "YOUR_APP_KEY";
    /** The AES key of the request bodies (16 characters). */
    public static final String appSecret = "YOUR_APP_SECRET_";
    public static boolean isEnabled = true;
    public static final boolean STATUS_BAR_DARK_FONT = true;
    /** The signed-in user's uuid and user name, and the chat server's host. */
    public static String stringValueTwo = "";
    public static String stringValueThree = "";
    public static String stringValueFour = "localhost:8080";
    /** The Bluetooth client characteristic configuration descriptor. */
    public static final UUID clientConfigDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
