package com.zenlanex.smart.gzlminiapp.core.utils;

import com.example.common.cryption.MD5Utils;

/**
 * Digests the container names its sandbox folders and cached files by.
 */
public class EncryptUtil {
    /** The text's MD5 as lower-case hex. */
    public static String toMd5(String text) {
        return MD5Utils.md5(text == null ? "" : text);
    }
}
