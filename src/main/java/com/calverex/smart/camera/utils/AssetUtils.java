/* A text file of the app's assets (a JSON configuration), null when it cannot be read. */
package com.calverex.smart.camera.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public final class AssetUtils {
    private AssetUtils() {
    }

    /**
     * Reads the whole asset into memory through a 4 KB buffer and decodes it only at the end, so a
     * multi-byte UTF-8 character split across two reads is still decoded whole; try-with-resources
     * closes both streams whether it returns or fails.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A missing asset also lands here (opening it throws an IOException), so callers must
            // check for null before parsing.
            L.e("AssetUtils", "getJson " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
