/*
 * Converts MAC address strings in assorted separator and case styles into one uppercase,
 * colon-separated form, and treats any string that cannot be converted as invalid. normalize does
 * the work, and isValid only asks whether it returns non-null. Results go into a shared,
 * access-ordered map capped at 100 entries, which clearCache empties.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MAC 地址规范化与校验工具
 * <p>
 * 核心职责：
 * <ul>
 *   <li>将各种格式的 MAC 地址统一转换为标准格式 (XX:XX:XX:XX:XX:XX)</li>
 *   <li>校验 MAC 地址格式的合法性</li>
 *   <li>LRU 缓存归一化结果，避免重复计算</li>
 * </ul>
 *
 * 支持的输入格式：
 * <ul>
 *   <li>标准格式: AA:BB:CC:DD:EE:FF</li>
 *   <li>连字符格式: AA-BB-CC-DD-EE-FF</li>
 *   <li>点分隔格式: AABB.CCDD.EEFF</li>
 *   <li>无分隔符: AABBCCDDEEFF</li>
 *   <li>小写: aa:bb:cc:dd:ee:ff</li>
 * </ul>
 */
@Keep
public final class MacAddressUtil {

    private static final String TAG = "MacAddressUtil";

    /** MAC 地址标准格式长度 */
    private static final int MAC_FORMATTED_LENGTH = 17;

    /** MAC 地址十六进制字符数 */
    private static final int MAC_HEX_LENGTH = 12;

    /** LRU 缓存最大容量 */
    private static final int CACHE_MAX_SIZE = 100;

    /** 线程安全的 LRU 缓存，保存 原始地址 → 归一化地址 的映射 */
    private static final Map<String, String> sCache = Collections.synchronizedMap(
            new LinkedHashMap<String, String>(CACHE_MAX_SIZE, 0.75f, true) {
                // Runs after each insertion and evicts once the map passes 100 entries; with
                // access order on, the eldest entry is the one least recently read or written.
                @Override
                public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                    return size() > CACHE_MAX_SIZE;
                }
            }
    );

    /** 工具类，禁止实例化 */
    private MacAddressUtil() {
    }

    /**
     * 校验 MAC 地址格式是否合法
     *
     * @param mac MAC 地址字符串
     * @return 是否为有效的 MAC 地址
     */
    public static boolean isValid(@Nullable String mac) {
        return normalize(mac) != null;
    }

    /**
     * 将 MAC 地址归一化为标准格式 "XX:XX:XX:XX:XX:XX"
     * <p>
     * 支持各种格式的输入，包括小写、连字符分隔、点分隔等。
     * 归一化结果会被缓存以提升重复调用的性能。
     *
     * @param mac 原始 MAC 地址字符串（支持多种分隔符格式）
     * @return 标准化后的 MAC 地址，格式无效时返回 null
     *
     * @see #isValid(String)
     */
    @Nullable
    public static String normalize(@Nullable String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }

        // 检查缓存
        String cached = sCache.get(mac);
        // The key is the raw input, untrimmed, so inputs differing only in spacing or case take
        // separate entries.
        if (cached != null) {
            return cached;
        }

        // 1. 去除首尾空白和所有内部空白
        String hex = mac.trim().replaceAll("\\s+", "");

        // 2. 去除各种分隔符 (冒号、连字符、点号)
        hex = hex.replaceAll("[:\\-.]", "");

        // 3. 校验长度，且每个字符都是有效的十六进制
        if (hex.length() != MAC_HEX_LENGTH || !hex.matches("[0-9A-Fa-f]{" + MAC_HEX_LENGTH + "}")) {
            // Rejection happens only here, after separators were stripped from any position. So
            // "0a1b.2c3d.4e5f" passes as 12 hex digits, while 11 or 13 digits, or a letter like g,
            // return null. Rejected input is never cached, so it is reparsed and logged on every
            // call.
            L.w(TAG, "Invalid MAC address format: " + mac);
            return null;
        }

        // 4. 转大写 + 插入冒号分隔符
        hex = hex.toUpperCase(Locale.ROOT);
        StringBuilder result = new StringBuilder(MAC_FORMATTED_LENGTH);
        // i steps through 0, 2, ..., 10, copying six pairs with a colon before every pair but the
        // first, for 17 characters: "0A:1B:2C:3D:4E:5F".
        for (int i = 0; i < MAC_HEX_LENGTH; i += 2) {
            if (i > 0) {
                result.append(':');
            }
            result.append(hex, i, i + 2);
        }

        String formatted = result.toString();

        // 缓存结果
        sCache.put(mac, formatted);
        // Also stores the formatted form under itself, so a later call with canonical input hits
        // the cache; the check skips a second, identical put.
        if (!mac.equals(formatted)) {
            sCache.put(formatted, formatted);
        }

        return formatted;
    }

    /**
     * 清空归一化缓存
     */
    public static void clearCache() {
        sCache.clear();
    }
}
