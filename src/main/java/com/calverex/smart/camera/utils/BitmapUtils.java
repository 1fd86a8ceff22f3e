/* The camera pages' pictures: one saved as a JPEG into a folder (whether it was written), and a drawable decoded at about a size. */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static boolean savePhotoToSDCard(Bitmap bitmap, String folder, String fileName) {
        if (bitmap == null || folder == null || fileName == null) {
            return false;
        }
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.e("BitmapUtils", "savePhotoToSDCard " + e.getMessage());
            return false;
        }
    }

    /** The drawable decoded at the least power-of-two reduction that keeps it at least the size asked. */
    public static Bitmap decodeSampledBitmapFromFile(Context context, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
