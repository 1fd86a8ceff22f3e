/* The camera pages' file names from a link or a name: its MD5 digest as lower-case hex (the common MD5Utils under this name). */
package com.calverex.smart.camera.utils;

public final class MD5Utils {
    private MD5Utils() {
    }

    public static String str2md5(String text) {
        return com.example.common.cryption.MD5Utils.md5(text);
    }
}
