/*
 * Downloads an image over HTTP and turns it into a Bitmap, optionally shrunk toward a square
 * target size. decodeFromUrl opens the connection, rejects any response other than 200, and reads
 * the whole body into memory through readBytes. When a size is given it decodes twice: first for
 * bounds only, then with a power-of-two sample size from calcInSampleSize. Every failure is logged
 * and returned as null, and the connection is always disconnected.
 */
package com.calverex.smart.commonbiz.shortcut.common.domain;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calverex.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ShortcutIconLoader {

    private static final String TAG = "ShortcutIconLoader";
    private static final int TIMEOUT_MS = 10000;

    private ShortcutIconLoader() {
    }

    /**
     * Doubles the sample size until both scaled dimensions fit within the request; for a 1000x800
     * image and 200x200 it goes 1, 2, 4, then 8 (125x100) and returns 8. If bounds decoding failed
     * and the out fields are negative, the loop never runs and 1 is returned.
     */
    private static int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        while (height / sampleSize > reqHeight || width / sampleSize > reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Download image from URL and decode to Bitmap.
     * @param url remote image URL
     * @param targetSizePx target size (width=height=size) in pixels for scaling
     * @return Bitmap or null
     */
    public static Bitmap decodeFromUrl(String url, int targetSizePx) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(true);
            conn.connect();
            int code = conn.getResponseCode();
            // Any other status, including other 2xx codes, gives null without reading the body.
            if (code != 200) {
                L.w(TAG, "decodeFromUrl bad response: " + code);
                return null;
            }
            byte[] bytes = readBytes(conn.getInputStream());
            if (bytes.length == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A size of zero or less skips the bounds pass, so the image is decoded at full
            // resolution.
            if (targetSizePx > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inSampleSize = calcInSampleSize(options, targetSizePx, targetSizePx);
                options.inJustDecodeBounds = false;
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Throwable e) {
            L.e(TAG, "decodeFromUrl failed: " + e.getMessage(), e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads to end of stream in 8 KB chunks and always closes the input stream, ignoring close
     * failures; an empty body yields an empty array, which the caller treats as null.
     */
    private static byte[] readBytes(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
