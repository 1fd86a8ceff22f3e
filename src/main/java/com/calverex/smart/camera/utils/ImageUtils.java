/*
 * Decodes an image file into a Bitmap. It gives null when FileUtils2 reports that the path does
 * not exist, or when BitmapFactory cannot decode the file.
 */
package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import files.FileUtils2;

public final class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap getImage(String srcPath) {
        boolean result = FileUtils2.isFileExists(srcPath);
        return result ? BitmapFactory.decodeFile(srcPath) : null;
    }

}
