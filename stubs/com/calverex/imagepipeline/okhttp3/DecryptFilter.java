/*
 * Stand-in for the image pipeline's decrypting stream: the body after an encrypted image's header
 * is AES/CBC/PKCS5Padding with the header's IV and the device key (as the camera's
 * ImageEncryptionUtil writes it); a NONE level passes the bytes through.
 */
package com.calverex.imagepipeline.okhttp3;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DecryptFilter {
    private DecryptFilter() {
    }

    public static InputStream buildStream(InputStream stream, EncryptLevel level, byte[] iv, byte[] key)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException {
        if (level == EncryptLevel.NONE) {
            return stream;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return new CipherInputStream(stream, cipher);
    }
}
