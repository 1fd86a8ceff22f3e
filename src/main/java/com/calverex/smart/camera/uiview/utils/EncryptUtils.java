/*
 * A file encrypted for upload with the key the cloud gave, under the name the camera pages import:
 * the image upload's encryption (the picture header the decrypting image loader reads, then the
 * AES/CBC body); null when the key or the file cannot be used.
 */
package com.calverex.smart.camera.uiview.utils;

import java.io.File;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static File encryptFile(String key, File src, String destPath) {
        return com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils.encryptFile(key.getBytes(), src, destPath);
    }
}
