package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts a key-managed file written as KmEncryptUtils writes it (64-byte header with the IV, then the AES/CBC body). */
public final class KmDecryptUtils {
    private static final int HEADER = 64;

    private KmDecryptUtils() {
    }

    /** The plain file at target, or null when the file or the key does not fit. */
    public static File decryptFile(byte[] key, File source, File target) {
        try {
            byte[] bytes = Files.readAllBytes(source.toPath());
            if (bytes.length < HEADER) return null;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOfRange(bytes, 4, 20)));
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(cipher.doFinal(bytes, HEADER, bytes.length - HEADER));
            }
            return target;
        } catch (Exception e) {
            L.e("KmDecryptUtils", "decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
