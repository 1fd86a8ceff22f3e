/*
 * Stand-in for the image pipeline's encryption levels, by the number an encrypted image's header
 * gives: 0 is a plain image, any other level an AES-encrypted body.
 */
package com.calverex.imagepipeline.okhttp3;

public enum EncryptLevel {
    NONE,
    LEVEL_1,
    LEVEL_2,
    LEVEL_3;

    public static EncryptLevel valueOf(int level) {
        if (level < 0 || level >= values().length) {
            throw new IllegalArgumentException("unknown encrypt level " + level);
        }
        return values()[level];
    }
}
