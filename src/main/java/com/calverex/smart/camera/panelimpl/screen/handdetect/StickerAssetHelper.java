/*
 * Prepares gesture sticker images on local storage and describes them as JSON for a native
 * consumer. copyAssetsToFiles downloads a tar.gz into the cache directory and extracts it to a
 * scratch folder. It then finds the folder that holds all seven gesture directories, copies only
 * PNG files into filesDir/gesture_effects and writes a ready marker. On later calls isAllCopied
 * allows a fast return. buildStickerInfoJson reads the same root, so if it runs before preparation
 * every count is 0. All state lives on disk; the class holds only constants and cannot be
 * instantiated.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

import stringutil.ConcatLabelledStrings;

import android.content.Context;
import android.util.Log;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.base.utils.ThingTarUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiParamsFactory;

/**
 * 手势特效资源准备工具类。
 * 下载手势资源压缩包并解压到设备可读写目录，供 SDK 读取各手势 PNG。
 *
 * 拷贝策略：以标记文件判断是否已拷贝，
 * 首次进入或拷贝失败后重试，保证资源始终可用。
 *
 * 帧序与 Native CppGestureEnum 一致：0 FingerHeart, 1 ThumbsUp, 2 OpenPalm, 3 Ok, 4 Fist, 5 Peace, 6 ThumbsDown
 */
public final class StickerAssetHelper {

    /** C++ 定义的手势枚举值（仅用于 JSON 中 type 字段） */
    private static final int GESTURE_FINGER_HEART = 0;
    private static final int GESTURE_THUMBS_UP = 1;
    private static final int GESTURE_OPEN_PALM = 2;
    private static final int GESTURE_OK = 3;
    private static final int GESTURE_FIST = 4;
    private static final int GESTURE_PEACE = 5;
    private static final int GESTURE_THUMBS_DOWN = 6;

    private static final String TAG = "StickerAssetHelper";
    private static final String TEMP_DIR_NAME = "gesture_effects_tmp";
    private static final String FILES_DIR_NAME = "gesture_effects";
    /**
     * Appended to the resolved base URL. Because it begins with '/', a trailing slash on the base
     * is handled before the two are joined.
     */
    private static final String GESTURE_IMAGES_PATH = "/ipc_gesture_images/gesture_images.tar.gz";
    /**
     * Cached inside the temp dir between calls. A non-empty file with this name is reused instead
     * of being downloaded again.
     */
    private static final String ARCHIVE_FILE_NAME = "gesture_images.tar.gz";

    /**
     * Written only after the gesture folders are synced. isAllCopied rejects a root without it, so
     * folders that look complete are still redone when the marker is absent.
     */
    private static final String REMOTE_READY_MARKER = ".remote_gesture_effects_ready";

    /** 手势名称（Android 目录名） */
    private static final String[] ALL_FOLDERS = {
            "ok", "thumbs_up", "finger_heart", "peace", "fist", "open_palm", "thumbs_down"
    };

    /** 7 手势的固定遍历顺序：(手势值, 资源目录名) */
    private static final Object[][] CPP_GESTURE_DEFS = new Object[][] {
            { Integer.valueOf(GESTURE_FINGER_HEART), "finger_heart" },
            { Integer.valueOf(GESTURE_THUMBS_UP),    "thumbs_up" },
            { Integer.valueOf(GESTURE_OPEN_PALM),   "open_palm" },
            { Integer.valueOf(GESTURE_OK),           "ok" },
            { Integer.valueOf(GESTURE_FIST),          "fist" },
            { Integer.valueOf(GESTURE_PEACE),         "peace" },
            { Integer.valueOf(GESTURE_THUMBS_DOWN),  "thumbs_down" }
    };

    private StickerAssetHelper() {}

    /**
     * Starts from the packaged thingImagesUrl setting and prefers the logged-in user's domain
     * value when that is present and non-blank after trimming. Returns null when neither source
     * gives a value, and downloadArchiveIfNeeded then skips the download.
     */
    private static String buildGestureImagesUrl() {
        String baseUrl = com.calverex.smart.thingpackconfig.PackConfig.getString("thingImagesUrl", null);
        if (ThingHomeSdk.getUserInstance().getUser() != null
                && ThingHomeSdk.getUserInstance().getUser().getDomain() != null
                && ThingHomeSdk.getUserInstance().getUser().getDomain().getThingImagesUrl() != null
                && !ThingHomeSdk.getUserInstance().getUser().getDomain().getThingImagesUrl().trim().isEmpty()) {
            baseUrl = ThingHomeSdk.getUserInstance().getUser().getDomain().getThingImagesUrl().trim();
        }
        if (baseUrl == null) {
            return null;
        }
        if (baseUrl.endsWith("/")) {
            baseUrl = ApiParamsFactory.trimEnd(1, 0, baseUrl);
        }
        // A bare host gets the https scheme added along with the path. A base that already names
        // http or https keeps its scheme.
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = ConcatLabelledStrings.concat("https://", baseUrl, GESTURE_IMAGES_PATH);
        } else {
            baseUrl = baseUrl + GESTURE_IMAGES_PATH;
        }
        return baseUrl;
    }

    /**
     * 为 7 手势构建稳定帧序的 stickerInfo JSON（按固定顺序输出，JSON 顺序与 SDK 帧映射一致）。
     */
    public static String buildStickerInfoJson(Context context) {
        // Built from whatever is on disk right now; a missing gesture folder contributes count 0
        // instead of failing.
        final String effectsRoot = new File(context.getFilesDir(), FILES_DIR_NAME).getAbsolutePath();
        try {
            JSONObject obj = new JSONObject();
            obj.put("path", effectsRoot);
            JSONArray arr = new JSONArray();
            // Iterates CPP_GESTURE_DEFS, not ALL_FOLDERS, so array entries follow gesture values 0
            // to 6 and index i always carries type i.
            for (Object[] def : CPP_GESTURE_DEFS) {
                int gestureValue = ((Integer) def[0]).intValue();
                String folderName = (String) def[1];
                File dir = new File(effectsRoot, folderName);
                // Uses the same PNG filter as isAllCopied, so hidden or non-PNG files never
                // inflate the count.
                int count = dir.exists() ? countValidPngFiles(dir) : 0;
                JSONObject item = new JSONObject();
                item.put("type", gestureValue);
                item.put("gestureName", folderName);
                item.put("count", count);
                arr.put(item);
            }
            obj.put("stickerInfo", arr);
            String json = obj.toString();
            Log.i(TAG, "stickerInfo JSON: " + json);
            return json;
        } catch (Exception e) {
            Log.e(TAG, "Failed to build stickerInfo JSON", e);
            return "{}";
        }
    }

    /**
     * 下载并解压手势资源到设备内部存储，返回 gesture_effects 根目录路径。
     * 已有 ready marker 且资源完整时跳过下载/解压。
     */
    public static String copyAssetsToFiles(Context context) {
        File effectsRoot = new File(context.getFilesDir(), FILES_DIR_NAME);
        // Fast path: the marker and seven non-empty, metadata-free folders are enough, and no
        // network access happens.
        if (isAllCopied(effectsRoot)) {
            L.i(TAG, "All effects already prepared, skip");
            return effectsRoot.getAbsolutePath();
        }

        // Scratch data goes under the cache dir, so only the final PNG copies occupy filesDir.
        File tempRoot = new File(context.getCacheDir(), TEMP_DIR_NAME);
        File archiveFile = new File(tempRoot, ARCHIVE_FILE_NAME);
        File extractRoot = new File(tempRoot, "extract");
        try {
            if (!tempRoot.exists() && !tempRoot.mkdirs()) {
                throw new IOException("Failed to create temp dir: " + tempRoot.getAbsolutePath());
            }

            // When no base URL can be built this returns without downloading. Extraction or the
            // folder lookup then fails and the catch block runs.
            downloadArchiveIfNeeded(archiveFile);

            // Cleared first so that leftovers from an earlier run cannot satisfy
            // findGestureSourceRoot. mkdirs also returns false for a directory that already
            // exists.
            deleteRecursively(extractRoot);
            if (!extractRoot.mkdirs()) {
                throw new IOException("Failed to create extract dir: " + extractRoot.getAbsolutePath());
            }

            if (!ThingTarUtils.unTargzFile(archiveFile.getAbsolutePath(), extractRoot.getAbsolutePath())) {
                throw new IOException("Failed to extract archive: " + archiveFile.getAbsolutePath());
            }

            File extractedRoot = findGestureSourceRoot(extractRoot);
            if (extractedRoot == null) {
                throw new IOException("Gesture folders not found after extraction");
            }

            // The marker is written before the final completeness check. If that check throws, the
            // catch block deletes the whole root including the marker, so the next call starts
            // over.
            syncGestureFolders(extractedRoot, effectsRoot);
            markRemotePrepared(effectsRoot);
            if (!isAllCopied(effectsRoot)) {
                throw new IOException("Gesture effect folders incomplete after sync");
            }

            L.i(TAG, "Prepared gesture effects from downloaded archive");
            return effectsRoot.getAbsolutePath();
        } catch (Exception e) {
            // Wiping the root on any failure keeps isAllCopied false, so the next call retries.
            // The same path is returned either way, so the return value alone does not show
            // success.
            clearPreparedRoot(effectsRoot);
            deleteRecursively(archiveFile);
            L.e(TAG, "Failed to prepare downloaded gesture effects", e);
            return effectsRoot.getAbsolutePath();
        } finally {
            // Extracted files are always discarded. Only the cached archive and the synced copy
            // persist.
            deleteRecursively(extractRoot);
        }
    }

    /**
     * 获取 gesture_effects 根目录路径。
     */
    public static File getEffectsRootDir(Context context) {
        return new File(context.getFilesDir(), FILES_DIR_NAME);
    }

    /**
     * 检查拷贝是否完整（需有 marker 文件，且每个手势目录都含有效 PNG、无系统残留文件）。
     */
    private static boolean isAllCopied(File root) {
        if (!root.exists()) return false;
        File marker = new File(root, REMOTE_READY_MARKER);
        if (!marker.exists()) {
            return false;
        }
        for (String folder : ALL_FOLDERS) {
            File gestureDir = new File(root, folder);
            if (!gestureDir.exists() || !gestureDir.isDirectory()) {
                return false;
            }
            if (containsInvalidMetadataFiles(gestureDir)) {
                return false;
            }
            if (countValidPngFiles(gestureDir) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 统计目录中有效 PNG 文件数量。
     */
    private static int countValidPngFiles(File dir) {
        // list() returns null for a non-directory or unreadable path, and that counts as 0. Only
        // names are checked, never file contents.
        String[] fileNames = dir.list();
        if (fileNames == null) {
            return 0;
        }
        int count = 0;
        for (String fileName : fileNames) {
            if (isValidGesturePngFileName(fileName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 判断是否为可用手势图片文件，过滤 macOS/Finder 元数据文件。
     */
    private static boolean isValidGesturePngFileName(String fileName) {
        if (fileName == null) {
            return false;
        }
        // The extension check ignores case, so "A.PNG" counts. Rejecting every dot-prefixed name
        // already covers the "._" case.
        return fileName.toLowerCase(Locale.US).endsWith(".png")
                && !fileName.startsWith("._")
                && !fileName.startsWith(".");
    }

    /**
     * 判断目录中是否存在 `._`、`.DS_Store` 等系统残留文件。
     */
    private static boolean containsInvalidMetadataFiles(File gestureDir) {
        String[] fileNames = gestureDir.list();
        // An unreadable directory reports no metadata here, but countValidPngFiles returns 0 for
        // it, so isAllCopied still fails.
        if (fileNames == null) {
            return false;
        }
        for (String fileName : fileNames) {
            if (fileName.startsWith("._") || ".DS_Store".equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下载手势资源压缩包（仅在缺失或为空时）。
     */
    private static void downloadArchiveIfNeeded(File archiveFile) throws IOException {
        // A finished download is only moved into place by rename and partial data stays in the
        // .tmp file, so any non-empty archive here is reused as complete.
        if (archiveFile.exists() && archiveFile.length() > 0) {
            L.i(TAG, "Gesture archive already downloaded: " + archiveFile.getAbsolutePath());
            return;
        }

        File parent = archiveFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Failed to create archive parent dir: " + parent.getAbsolutePath());
        }

        String baseUrl = buildGestureImagesUrl();
        if (baseUrl == null) {
            return;
        }

        Request request = new Request.Builder()
                .url(baseUrl)
                .addHeader("Connection", "close")
                .build();
        OkHttpClient baseOkHttpClient = ThingSmartNetWork.getOkHttpClient();
        // Derived from the shared client so its existing configuration carries over, with all
        // three timeouts raised to 60 seconds for this large download.
        OkHttpClient httpClient = baseOkHttpClient.newBuilder()
                .writeTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .build();
        Call call = httpClient.newCall(request);

        // Streaming into a sibling .tmp file means an interrupted transfer never leaves a
        // non-empty archiveFile that later calls would reuse.
        File tempFile = new File(archiveFile.getAbsolutePath() + ".tmp");
        deleteRecursively(tempFile);
        try (Response response = call.execute()) {
            // The try-with-resources on the response releases the connection even when this check
            // throws.
            if (response.body() == null || !response.isSuccessful()) {
                throw new IOException("Download failed, code=" + response.code());
            }
            try (InputStream is = response.body().byteStream();
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile))) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
            }
            if (!tempFile.renameTo(archiveFile)) {
                throw new IOException("Rename archive temp file failed");
            }
            L.i(TAG, "Downloaded gesture archive: " + archiveFile.getAbsolutePath() + ", url=" + baseUrl);
        } finally {
            // Removes the partial .tmp file whenever the rename did not happen, whether from a
            // network error, a write error or a rename failure.
            if (tempFile.exists() && !archiveFile.exists()) {
                deleteRecursively(tempFile);
            }
        }
    }

    /**
     * 从解压目录中定位真正包含手势资源目录的根路径。
     * 兼容两种包结构：
     * 1. ".../extract/ok"
     * 2. ".../extract/gesture_images/ok"
     */
    private static File findGestureSourceRoot(File extractRoot) {
        // Only one level of nesting is searched. When several children match, the first one
        // returned by listFiles wins, and that order is not defined.
        if (containsAllFolders(extractRoot)) {
            return extractRoot;
        }
        File[] children = extractRoot.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory() && containsAllFolders(child)) {
                return child;
            }
        }
        return null;
    }

    /**
     * 判断给定目录是否包含全部手势目录。
     */
    private static boolean containsAllFolders(File root) {
        for (String folder : ALL_FOLDERS) {
            File folderFile = new File(root, folder);
            if (!folderFile.exists() || !folderFile.isDirectory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 使用解压后的资源覆盖到目标目录，保证本地目录是最新版本。
     */
    private static void syncGestureFolders(File sourceRoot, File destRoot) throws IOException {
        // Each destination folder is deleted before copying so images from an older archive do not
        // linger. A missing source folder aborts part way, and the caller's catch block then
        // removes the partly replaced root.
        if (!destRoot.exists() && !destRoot.mkdirs()) {
            throw new IOException("Failed to create dest root: " + destRoot.getAbsolutePath());
        }
        for (String folder : ALL_FOLDERS) {
            File sourceDir = new File(sourceRoot, folder);
            if (!sourceDir.exists() || !sourceDir.isDirectory()) {
                throw new IOException("Missing gesture folder: " + folder);
            }
            File destDir = new File(destRoot, folder);
            deleteRecursively(destDir);
            copyDirectory(sourceDir, destDir);
        }
    }

    /**
     * 写入远端下载资源就绪标记。
     */
    private static void markRemotePrepared(File root) throws IOException {
        File marker = new File(root, REMOTE_READY_MARKER);
        // An existing marker is left as it is. createNewFile returns false only when creation
        // fails here, because existence was checked first.
        if (!marker.exists() && !marker.createNewFile()) {
            throw new IOException("Failed to create remote marker: " + marker.getAbsolutePath());
        }
    }

    /**
     * 清理最终输出目录，避免留下半成品资源。
     */
    private static void clearPreparedRoot(File root) {
        deleteRecursively(root);
    }

    /**
     * 递归拷贝目录（只拷贝有效的手势 PNG 文件）。
     */
    private static void copyDirectory(File source, File dest) throws IOException {
        // Subdirectories are recreated recursively even when they contain no PNGs. A destination
        // file with the same name is overwritten.
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("Failed to create dir: " + dest.getAbsolutePath());
        }

        File[] files = source.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                copyDirectory(file, new File(dest, file.getName()));
            } else if (isValidGesturePngFileName(file.getName())) {
                File destFile = new File(dest, file.getName());
                try (InputStream is = new FileInputStream(file);
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(destFile))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    /**
     * 递归删除文件或目录，忽略失败不抛异常。
     */
    private static void deleteRecursively(File target) {
        if (target == null || !target.exists()) {
            return;
        }
        // Children are removed first because File.delete fails on a non-empty directory. Failures
        // are only logged, so callers never see an exception from here.
        if (target.isDirectory()) {
            File[] children = target.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        if (!target.delete()) {
            L.i(TAG, "Failed to delete temp path: " + target.getAbsolutePath());
        }
    }
}
