package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** Writes a downloaded picture in the format asked (1 PNG, else JPEG) beside it, named with its extension; null for no picture. */
public final class KmImageFormatUtils {
    public static final int FORMAT_PNG = 1;

    private KmImageFormatUtils() {
    }

    public static File processFile(File file, Integer format) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return null;
        boolean png = format != null && format == FORMAT_PNG;
        File target = new File(file.getParentFile(), file.getName() + (png ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return null;
        }
        FileUtils.delFile(file);
        return target;
    }
}
