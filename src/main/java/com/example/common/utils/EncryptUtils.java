/*
 * AES-encrypts a UTF-8 string with a key from the caller through Hutool and returns the cipher
 * bytes as Base64.
 */
package com.example.common.utils;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.PrimitiveArrayUtil;
import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * 加密工具类
 */
public class EncryptUtils {
    /**
     * AES加密
     *
     * @param txt 数据
     * @param key 密钥
     * @return 加密结果
     */
    public static String encryptAes(String txt, String key) {
        if (CharSequenceUtil.isBlank(key)) throw new IllegalArgumentException("AES需要传入秘钥信息");
        // Accepts only keys of 16, 24 or 32 characters, the AES key sizes in bytes; blank keys are
        // rejected first.
        if (!PrimitiveArrayUtil.contains(new int[]{16, 24, 32}, key.length())) throw new IllegalArgumentException("AES秘钥长度要求为16位、24位、32位");

        // The output is Base64 without trailing = padding.
        return Base64.encodeWithoutPadding(SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encrypt(txt, StandardCharsets.UTF_8));
    }
}
