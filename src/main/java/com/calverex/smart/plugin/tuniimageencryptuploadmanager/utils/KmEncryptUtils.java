package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a key-managed file as the device's encrypted files are kept: the 64-byte header (version
 * 2, the IV, four empty bytes, the security level, 39 empty bytes), then the AES/CBC body.
 */
public final class KmEncryptUtils {
    private static final int LEVEL_OFFSET = 24;

    private KmEncryptUtils() {
    }

    /** The encrypted copy at targetPath, or null when the key or the file cannot be used. */
    public static File encryptFile(byte[] key, File source, String targetPath, int securityLevel) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            File target = new File(targetPath);
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                out.write(new byte[]{2, 0, 0, 0});
                out.write(iv);
                out.write(new byte[4]);
                out.write(securityLevel);
                out.write(new byte[39]);
                out.write(cipher.doFinal(Files.readAllBytes(source.toPath())));
            }
            return target;
        } catch (Exception e) {
            L.e("KmEncryptUtils", "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /** The security level written in an encrypted file's header; -1 when it cannot be read. */
    public static int readHeaderSecurityLevel(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.skip(LEVEL_OFFSET) != LEVEL_OFFSET) return -1;
            return in.read();
        } catch (Exception e) {
            return -1;
        }
    }
}
