package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the mini-app container: folders, reading scripts and texts, writing bytes.
 */
public class GZLFileUtils {
    private static final String TAG = "GZLFileUtils";

    /** Makes the folder and its parents; true when it is there afterwards. */
    public static boolean createFileDirs(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Writes the bytes to the file, making its folder; false on an error. */
    public static boolean byteToFile(byte[] bytes, String filePath) {
        if (bytes == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            GZLLog.e(TAG, "byteToFile fail: " + e);
            return false;
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFileToString(String filePath) {
        if (filePath == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            return readStream(in);
        } catch (IOException e) {
            GZLLog.e(TAG, "readFileToString fail: " + e);
            return null;
        }
    }

    /** The stream's text (UTF-8), or null when it can't be read; the caller closes the stream. */
    public static String readFileToString(InputStream in) {
        try {
            return in == null ? null : readStream(in);
        } catch (IOException e) {
            GZLLog.e(TAG, "readFileToString fail: " + e);
            return null;
        }
    }

    public static String readStringFromFile(String filePath) {
        return readFileToString(filePath);
    }

    /** A script file's text. */
    public static String getJsByPath(String path) {
        return readFileToString(path);
    }

    /** The text of an asset of the app, or null when there is none. */
    public static String readStringByAssetsln(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return readStream(in);
        } catch (IOException e) {
            GZLLog.e(TAG, "readStringByAssetsln fail: " + assetPath);
            return null;
        }
    }

    /** True when the text holds the flag (such as a file scheme or a sandbox root). */
    public static boolean isContainsFileFlag(String text, String flag) {
        return text != null && flag != null && text.contains(flag);
    }

    /** False when the path climbs out of its folder ("../"). */
    public static boolean checkPathTravel(String path) {
        return path == null || !(path.contains("../") || path.contains("..\\")
                || path.equals("..") || path.endsWith("/..") || path.endsWith("\\.."));
    }

    private static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A user's folder of a mini app in the sandbox (its temp, cache and data folders lie in it). */
    public static String getMiniAppUserRootPath(String userId, String miniAppId) {
        return GZLSandboxMiniApp.getInstance().getUserPathRoot(userId, miniAppId);
    }
}
