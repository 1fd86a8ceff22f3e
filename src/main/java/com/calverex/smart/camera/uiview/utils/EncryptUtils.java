/*
 * Encrypts a file for upload with the key the cloud gave (16, 24 or 32 characters), into the given
 * path, in the camera's encrypted file layout (as ImageEncryptionUtil writes it and
 * FileEncryptionUtil reads it: a 4-byte head, a random 16-byte IV, 44 more bytes, then AES/CBC/PKCS5
 * chunks each after its 4-byte length). Answers the encrypted file, or the source itself when it
 * cannot be encrypted.
 */
package com.calverex.smart.camera.uiview.utils;

import com.calverex.smart.camera.utils.ImageEncryptionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static File encryptFile(String key, File src, String destPath) {
        File dest = new File(destPath);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
            out.write(new byte[4]);
            out.write(iv);
            out.write(new byte[44]);
            byte[] buffer = new byte[1280];
            int read;
            while ((read = in.read(buffer)) > 0) {
                byte[] chunk = cipher.doFinal(Arrays.copyOf(buffer, read));
                out.write(ImageEncryptionUtil.intToBytes(chunk.length));
                out.write(chunk);
            }
            return dest;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            dest.delete();
            return src;
        }
    }
}
