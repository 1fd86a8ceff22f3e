/*
 * Extracts a text identifier from a buffer of length-prefixed records. The public entry takes the
 * value of the record typed 255, and decryptUuid checks its header and flag bits, then builds a
 * key from the record typed 22. That key material is hashed with MD5, and the 16-byte digest
 * serves as both the AES key and the IV to decrypt one 16-byte CBC block, which is read as UTF-8.
 * Helpers report failure by returning null, and the public entry turns any thrown exception into
 * an empty string.
 */
package com.solvivik.smart.nfc.utils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UUIDUtils {
    // Walks length/type/value records and returns the value of the first record with the given type
    private static byte[] findTlvValue(int tag, byte[] data) {
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            // The length byte counts the type byte plus the value, so {3, 22, x, y, 0} holds one
            // record of type 22 with value {x, y}. A zero length ends the walk, and reading past
            // the end of the buffer returns null.
            int length = buffer.get() & 255;
            while (length > 0) {
                int type = buffer.get() & 255;
                int valueLength = length - 1;
                byte[] value = new byte[valueLength];
                if (type == tag) {
                    buffer.get(value);
                    return value;
                }
                buffer.get(value);
                length = buffer.get() & 255;
            }
        } catch (BufferUnderflowException ignored) {
        }
        return null;
    }

    private static byte[] first(byte[] data) {
        try {
            return md5(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUUIDWithTuya(byte[] data) {
        try {
            // A missing 255 record makes ByteBuffer.wrap throw on null, and a short record
            // underflows; both land in the catch and give an empty string. A check that fails
            // inside decryptUuid returns null instead.
            return decryptUuid(parserBeanTuyaJiami(255, data), data);
        } catch (Exception ignored) {
            return "";
        }
    }

    private static byte[] parserBeanTuyaJiami(int tag, byte[] data) {
        if (data == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            int length = buffer.get() & 255;
            while (length > 0) {
                int type = buffer.get() & 255;
                int valueLength = length - 1;
                byte[] value = new byte[valueLength];
                if (type == tag) {
                    buffer.get(value);
                    return value;
                }
                buffer.get(value);
                length = buffer.get() & 255;
            }
        } catch (BufferUnderflowException ignored) {
        }
        return null;
    }

    private static String toUtf8String(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    private static byte[] second(byte[] key, byte[] iv, byte[] data) {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // Mode 2 is Cipher.DECRYPT_MODE. With NoPadding the input must be a whole number of
            // 16-byte blocks, and here it is exactly one block.
            cipher.init(2, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only for a non-empty array in which every byte is printable ASCII, 32 through
     * 126.
     */
    private static boolean three(byte[] data) {
        if (data != null && data.length != 0) {
            for (byte b : data) {
                int i = b & 255;
                if (i < 32 || i > 126) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static String decryptUuid(byte[] data, byte[] record) {
        // The 255 value is read as 2 skipped bytes, one header byte, a byte that must be 3, a mode
        // byte, 2 flag bytes, one skipped byte and 16 encrypted bytes, 24 bytes in all.
        byte[] prefix = new byte[2];
        byte[] flags = new byte[2];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.get(prefix);
        byte b = buffer.get();
        int bit7 = (b >> 7) & 1;
        int bit1 = (b >> 1) & 1;
        if ((buffer.get() & 255) == 3) {
            int mode = 255 & buffer.get();
            buffer.get(flags);
            buffer.get();
            if (mode == 0 || mode == 3) {
                byte[] encrypted = new byte[16];
                buffer.get(encrypted);
                int flagByte = flags[1] & 255;
                int flag1 = flagByte & 1;
                int flag4 = flagByte & 4;
                int flag8 = flagByte & 8;
                int flag64 = flagByte & 64;
                // Only flags[1] is checked: bits 2, 16 and 32 must be clear and one of bits 1, 4,
                // 8 or 64 must be set. So 0x05 passes, while 0x03 returns null.
                if ((flagByte & 32) <= 0 && (flagByte & 16) <= 0 && (flagByte & 2) <= 0) {
                    if (flag1 == 1 || flag4 > 0 || flag8 > 0 || flag64 > 0) {
                        byte[] keyRecord = findTlvValue(22, record);
                        if (keyRecord == null) {
                            return null;
                        }
                        // A record's length byte is its value length plus one. A length of 12
                        // means 2 skipped bytes, a key type and 8 key bytes; 20 means the same
                        // with 16 key bytes. The data variable is reused as the buffer for those
                        // key bytes.
                        if (keyRecord.length + 1 == 12) {
                            data = new byte[8];
                        } else if (keyRecord.length + 1 == 20) {
                            data = new byte[16];
                        } else {
                            return null;
                        }
                        ByteBuffer keyBuffer = ByteBuffer.wrap(keyRecord);
                        keyBuffer.get(new byte[2]);
                        int keyType = keyBuffer.get() & 255;
                        keyBuffer.get(data);
                        if (keyType == 0 || keyType == 1) {
                            // MD5 always yields 16 bytes, so 8 or 16 input bytes become an AES-128
                            // key, which is also passed as the IV.
                            byte[] key = first(data);
                            return toUtf8String(second(key, key, encrypted));
                        }
                        return null;
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // The exception is wrapped as unchecked; first catches it and returns null.
            throw new IllegalStateException(e);
        }
    }
}
