/*
 * Encrypts an image file into a framed AES/CBC container and decrypts such a container back into a
 * Bitmap. The key is the device id's own bytes, so callers pass a 16-character string such as the
 * result of getK. encryptImage writes a 64-byte header holding a random IV, then reads the source
 * in 1280-byte pieces. Each piece is encrypted on its own and stored after a 4-byte little-endian
 * length. decryptImage reads the same header offsets and length prefixes, joins every decrypted
 * piece in memory and decodes the result, so both sides must keep the same layout.
 */
package com.calverex.smart.camera.utils;

import helpers.StringBuilders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ImageEncryptionUtil {

   private static final String TAG = "ImageEncryptionUtil";
      private static final String DEFAULT_ALGORITHM = "AES";
      private static final String DEFAULT_FULL_ALGORITHM = "AES/CBC/PKCS5Padding";

   /**
    * Stub for the old signature: it only logs an error and returns null, without reading or
    * writing any file.
    */
   @Deprecated
   public static String encryptImage(Context context, String path) {
      L.e(TAG,"Deprecated method");
      return null;
   }

   @Deprecated
   public static Bitmap decryptImage(String path) {
      L.e(TAG,"Deprecated method");
      return null;
   }

    /**
     * Filler appended by getK to device ids shorter than 16 characters. It is a public, non-final
     * field, so changing it changes the keys that getK produces from then on.
     */
    public static String DEFAULT_K = "abcd1234efgh4321";

    public static final String SILENCE_SNAPSHOT_NAME = "thing_camera.jpg";
    public static final String ENCRYPT_SILENCE_SNAPSHOT_NAME = "encrypt_thing_camera.jpg";
    public static final String ENCRYPT_SILENCE_SNAPSHOT_NAME_200W = "encrypt_200W_thing_camera.jpg";


    /**
     * Picks where the encrypted copy goes and clears it first. When the source has an existing
     * parent directory, the copy is a sibling named "encrypt_" plus the source name; otherwise the
     * fallback path under the cache directory is used.
     */
    private static File getEncryptDestFile(Context context, File originFile) {
        String destPath = context.getCacheDir().getAbsolutePath() + "/" + "Camera" + "/" + "Cover" + "/";
        if (originFile.getParentFile() != null && originFile.getParentFile().exists()) {
            destPath = originFile.getParentFile().getAbsolutePath() + File.separator + "encrypt_" + originFile.getName();
        }

        File encryptDestFile = new File(destPath);
        // Any earlier output at this path is removed, so the append-mode stream opened later
        // starts from an empty file.
        if (encryptDestFile.exists()) {
            encryptDestFile.delete();
        }
        if (!encryptDestFile.getParentFile().exists()) {
            encryptDestFile.getParentFile().mkdirs();
        }

        return encryptDestFile;
    }

    /*
     * 生成16位随机字符串
     */
    private static byte[] getIv() {
        StringBuffer code = new StringBuffer();
        Random random = new SecureRandom();
        // Draws 16 characters, each a digit or an ASCII letter, so getBytes returns exactly 16
        // bytes, the AES block size that a CBC IV must have.
        for (int i = 0; i < 16; i++) {
            switch (random.nextInt(3)) {
                case 1:
                    code.append((char) (random.nextInt(25) + 65));
                    // upper case
                    break;
                case 2:
                    code.append((char) (random.nextInt(25) + 97));
                    // lower case
                    break;
                default:
                    code.append(random.nextInt(10));
                    break;
            }
        }
        return code.toString().getBytes();
    }

    /*
     * 获取秘钥
     */
    public static String getK(String deviceId) {
        // A device id of 16 or more characters is cut to its first 16. A shorter one is padded
        // with DEFAULT_K and then cut, so a 5-character id keeps its 5 characters plus the first
        // 11 of DEFAULT_K.
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 16) {
            return deviceId.substring(0, 16);
        }
        return StringBuilders.newBuilder(deviceId).append(DEFAULT_K).toString().substring(0, 16);
    }

    /**
     * Builds a 128-bit AES key from a SHA1PRNG seeded with the string's UTF-8 bytes; any provider
     * failure is rethrown as a RuntimeException.
     */
    private static SecretKey getKey(String k) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(DEFAULT_ALGORITHM);
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            secureRandom.setSeed(k.getBytes(StandardCharsets.UTF_8));
            keyGen.init(128, secureRandom);
            return keyGen.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(" init failed ");
        }
    }

    /**
     * Returns a new array holding prefix followed by suffix; neither input is changed.
     * decryptImage calls it once per chunk.
     */
    private static byte[] joins(byte[] prefix, byte[] suffix) {
        byte[] newByte = new byte[prefix.length + suffix.length];
        System.arraycopy(prefix, 0, newByte, 0, prefix.length);
        System.arraycopy(suffix, 0, newByte, prefix.length, suffix.length);
        return newByte;
    }

    /**
     * Note the swapped argument order: deviceId comes second here but third in the overload. This
     * call always deletes the source after encrypting it.
     */
    public static String encryptImage(Context context, String deviceId, String originFilePath) {
        return encryptImage(context, originFilePath, deviceId, true);
    }

    // Output layout: 4-byte head, 16-byte IV, 4 bytes, 40 reserved bytes, then length-prefixed encrypted chunks
    public static String encryptImage(Context context, String originFilePath, String deviceId, boolean isDelete) {
        // A full 1280-byte piece is a multiple of 16, so PKCS5 adds a whole padding block and the
        // piece encrypts to 1296 bytes. That is the starting buffer size in decryptImage.
        byte[] buffer = new byte[1280];
        FileOutputStream fos = null;
        FileInputStream fis = null;
        byte[] iv;
        String destFilePath = null;

        try {
            // Returns null before touching any file when there is no key.
            if (TextUtils.isEmpty(deviceId)) {
                L.e(TAG, "encryptFile key is null");
                return destFilePath;
            }
            File originFile = new File(originFilePath);
            L.d(TAG, "encryptFile originFile size:" + originFile.length() + ", path:" + originFile.getAbsolutePath());

            File destFile = getEncryptDestFile(context, originFile);
            if (originFile.exists() && originFile.isFile()) {
                destFile.createNewFile();
                fis = new FileInputStream(originFile);
                fos = new FileOutputStream(destFile, true);
                iv = getIv();

                // The raw bytes of deviceId are the AES key, so it must be 16, 24 or 32 bytes
                // long. Any other length makes init throw, which the catch below turns into a null
                // result.
                SecretKeySpec skeySpec = new SecretKeySpec(deviceId.getBytes(), "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(iv);

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);

                // These zero-filled arrays together with the IV make the 64-byte header (4 + 16 +
                // 4 + 40). decryptImage skips 4 bytes, reads 16 and skips 44 to reach the first
                // chunk.
                byte[] srcHead = new byte[4];
                byte[] ivLen = new byte[4];
                byte[] rsv = new byte[40];

                fos.write(srcHead);
                fos.write(iv);
                fos.write(ivLen);
                fos.write(rsv);
                fos.flush();

                byte[] temp;
                int readLen;
                // doFinal resets the cipher to its initialised state, so every piece is padded and
                // encrypted on its own with the same IV. For example, a 3000-byte file gives
                // pieces of 1280, 1280 and 440 bytes, stored as 1296, 1296 and 448 encrypted
                // bytes.
                while ((readLen = fis.read(buffer)) != -1) {
                    temp = cipher.doFinal(buffer, 0, readLen);
                    fos.write(intToBytes(temp.length));
                    fos.write(temp, 0, temp.length);
                    fos.flush();
                }

                // The source is deleted only after every chunk has been written, so an exception
                // part way leaves it in place.
                if (isDelete) {
                    originFile.delete();
                }

                L.d(TAG, "encryptFile destFile size:" + destFile.length() + ", path:" + destFile.getAbsolutePath());
                return destFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Bitmap decryptImage(String originFilePath, String deviceId) {
        Bitmap bitmap = null;
        int len = 0;
        byte[] iv;
        FileInputStream fis = null;
        // Sized for a full 1296-byte encrypted piece. It is replaced when a stored length differs,
        // so the short last piece gets a buffer of its own size.
        byte[] buffer = new byte[1296];
        try {
            if (TextUtils.isEmpty(deviceId)) {
                L.e(TAG,"decryptFile key is null");
                return null;
            }
            File originFile = new File(originFilePath);
            if (originFile.exists() && originFile.isFile()) {
                L.d(TAG, "decryptFile originFile size:" + originFile.length() + ", path:" + originFile.getAbsolutePath());
                fis = new FileInputStream(originFile);
                iv = new byte[16];
                fis.skip(4L);

                // A file shorter than the header ends decryption here with an IOException, and the
                // method returns null.
                if (fis.read(iv) != iv.length) {
                    throw new IOException("iv length error");
                }

                fis.skip(44L);
                SecretKeySpec skeySpec = new SecretKeySpec(deviceId.getBytes(), "AES");
                IvParameterSpec params = new IvParameterSpec(iv);

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);

                byte[] temp = new byte[0];
                byte[] lengBuffer = new byte[4];
                // Each pass reads a 4-byte length and then that many encrypted bytes. The loop
                // ends when read returns -1 at the end of the file.
                while ((len = fis.read(lengBuffer)) >= 0) {
                    int length = bytesToInt(lengBuffer);
                    if (length > 0) {
                        if (buffer.length != length) {
                            buffer = new byte[length];
                        }
                        if (fis.read(buffer) > 0) {
                            // The whole buffer is decrypted, so this relies on read filling it
                            // completely. Every piece's plain bytes are added to temp in file
                            // order.
                            temp = joins(temp, cipher.doFinal(buffer));
                        }
                    }
                }

                int tempSize = temp.length;
                L.d(TAG, "decryptFile destFile size:" + tempSize);
                // The whole decrypted image is held in memory. decodeByteArray gives null when the
                // bytes are not a valid image, for example when the wrong key was used.
                bitmap = BitmapFactory.decodeByteArray(temp, 0, tempSize);
            } else {
                L.e(TAG,"decryptFile file is not exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Writes the least significant byte first (little-endian). For example, 1296 (0x510) becomes
     * {0x10, 0x05, 0x00, 0x00}.
     */
    public static byte[] intToBytes(int i) {
        byte[] abyte = new byte[4];
        abyte[3] = (byte) (0xff & (i >> 24));
        abyte[2] = (byte) (0xff & (i >> 16));
        abyte[1] = (byte) (0xff & (i >> 8));
        abyte[0] = (byte) (0xff & i);
        return abyte;
    }

    /**
     * Exact inverse of intToBytes. Masking each byte with 0xff stops sign extension, so {0x10,
     * 0x05, 0, 0} reads back as 1296 and not a negative number.
     */
    public static int bytesToInt(byte[] bytes) {
        return (0xff & bytes[0]) | (0xff & bytes[1]) << 8 | (0xff & bytes[2]) << 16 | (0xff & bytes[3]) << 24;
    }
}
