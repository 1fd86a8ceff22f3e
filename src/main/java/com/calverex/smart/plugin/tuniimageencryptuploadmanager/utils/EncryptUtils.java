package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a file for the device's storage as its encrypted pictures are kept (and decrypted by the
 * panels): a 64-byte header (version 2, the IV, four empty bytes, the encryption level 3, 39 empty
 * bytes), then the AES/CBC body under the task's key.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /** The encrypted copy at targetPath, or null when the key or the file cannot be used. */
    public static File encryptFile(byte[] key, File source, String targetPath) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            File target = new File(targetPath);
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(new byte[]{2, 0, 0, 0});
                out.write(iv);
                out.write(new byte[4]);
                out.write(3);
                out.write(new byte[39]);
                out.write(cipher.doFinal(Files.readAllBytes(source.toPath())));
            }
            return target;
        } catch (Exception e) {
            L.e("EncryptUtils", "encrypt failed: " + e.getMessage());
            return null;
        }
    }
}
