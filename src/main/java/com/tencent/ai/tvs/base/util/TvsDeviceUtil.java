/*
 * Splits a device key of the form productId:dsn into its two parts, returning an empty string when
 * the key is invalid.
 */
package com.tencent.ai.tvs.base.util;

import androidx.annotation.NonNull;

final public class TvsDeviceUtil {
    @NonNull
    public static String getProductId(String key){
        if(!Validator.isValidDeviceKey(key)){
            return "";
        }
        // The validated pattern allows exactly one colon, so for
        // "AAAAAAAAAAAAAAAA:BBBBBBBBBBBBBBBB" getProductId returns the part before it and getDsn
        // the part after it.
        int i = key.indexOf(':');
        return i != -1 ? key.substring(0, i) : "";
    }
    @NonNull
    public static String getDsn(String key){
        if(!Validator.isValidDeviceKey(key)){
            return "";
        }
        int i = key.indexOf(':');
        return i != -1 ? key.substring(i+1) : "";
    }
}
