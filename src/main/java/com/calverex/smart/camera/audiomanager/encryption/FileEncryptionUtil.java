/*
 * Reads an encrypted voice message in the camera's encrypted file layout (as ImageEncryptionUtil
 * writes it: a 4-byte head, the 16-byte IV, 44 more bytes, then AES/CBC/PKCS5 chunks each after its
 * 4-byte length) with its key, into a plain file of the app's cache; null when it cannot.
 */
package com.calverex.smart.camera.audiomanager.encryption;

import android.content.Context;

import com.calverex.smart.camera.utils.ImageEncryptionUtil;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FileEncryptionUtil {
    private FileEncryptionUtil() {
    }

    public static File decryptFile(Context context, File encrypted, String key) {
        File dir = new File(context.getCacheDir(), "doorbell_voice");
        dir.mkdirs();
        File plain = new File(dir, "plain_" + encrypted.getName());
        try (DataInputStream in = new DataInputStream(new FileInputStream(encrypted));
             FileOutputStream out = new FileOutputStream(plain)) {
            byte[] iv = new byte[16];
            in.skipBytes(4);
            in.readFully(iv);
            in.skipBytes(44);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv));
            byte[] length = new byte[4];
            while (true) {
                try {
                    in.readFully(length);
                } catch (EOFException end) {
                    break;
                }
                byte[] chunk = new byte[ImageEncryptionUtil.bytesToInt(length)];
                in.readFully(chunk);
                out.write(cipher.doFinal(chunk));
            }
            return plain;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            plain.delete();
            return null;
        }
    }
}
