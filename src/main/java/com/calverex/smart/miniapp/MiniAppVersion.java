/*
 * Returns a hard-coded version string; nothing is read at runtime.
 */
package com.calverex.smart.miniapp;

public class MiniAppVersion {
    public static String getMiniAppVersion() {
        return "3.53.31";
    }

}
