/*
 * Static checks for device fields and arguments. These checks return booleans, except
 * checkNotNull, which throws.
 */
package com.tencent.ai.tvs.base.util;

import android.text.TextUtils;

import com.tencent.ai.tvs.core.common.TVSDevice;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * 参数校验器
 */
final public class Validator {

    /**
     * 校验设备
     */
    public static boolean isValidDevice(TVSDevice device) {
        // productID must match the full productId:dsn key pattern, and dsn must pass the separate
        // length check.
        return device != null
                && isValidDeviceKey(device.productID)
                && isValidDsn(device.dsn);
    }

    /**
     * 校验{@link TVSDevice#dsn}
     */
    public static boolean isValidDsn(String dsn) {
        return !isEmpty(dsn) && dsn.length() <= 128;
    }

    /**
     * String为空
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * 校验设备key
     */
    public static boolean isValidDeviceKey(String deviceKey) {
        return !isEmpty(deviceKey) && idPattern.matcher(deviceKey).matches();
    }

    /**
     * 校验非空
     */
    public static <T> void checkNotNull(T obj, String msg) {
        // Throws NullPointerException with msg when obj is null, and otherwise returns normally.
        Objects.requireNonNull(obj, msg);
    }

    /**
     * 设备key的格式
     */
    public static final Pattern idPattern = Pattern.compile("^[\\w/-]{16,36}:[\\w/-]{16,36}$");
}
