/*
 * The camera's folders: recordings and snapshots of each device (under the app's files, in
 * Camera/<devId>/), the shared cache and download folders of the camera pages (Camera/cache, Camera/download,
 * made when the class is first used) and the named cache folders of a page (in the app's cache).
 */
package com.calverex.smart.camera.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class IPCCameraUtils {
    /** Media kept to share again (a message's video or picture, by its file name). */
    public static final String CACHE_PATH = folder(root() + "cache");
    /** Media saved by the user, before it goes to the album. */
    public static final String DOWNLOAD_PATH = folder(root() + "download");
    /** Snapshots of the camera pages, with a closing slash. */
    public static final String SNAPSHOT_PATH = folder(root() + "snapshot/");
    /** Snapshots kept for a moment (a panel's plug-ins), with a closing slash. */
    public static final String TEMP_SNAPSHOT_PATH = folder(root() + "temp/");

    private IPCCameraUtils() {
    }

    private static String root() {
        File base = AppUtils.getContext().getExternalFilesDir(null);
        if (base == null) base = AppUtils.getContext().getFilesDir();
        return base.getPath() + "/Camera/";
    }

    /** The folder of a device's recordings, with a closing slash; made on the first call. */
    public static String recordPath(String devId) {
        return folder(root() + devId + "/");
    }

    /** The folder of a device's downloads (the recordings' folder, which the album reads on Android 10+ too). */
    public static String recordPathSupportQ(String devId) {
        return recordPath(devId);
    }

    /** The folder of a device's silent snapshots (its cover pictures), with a closing slash; made on the first call. */
    public static String silenceSnapshotPath(String devId) {
        return folder(root() + devId + "/silence/");
    }

    /** The folder of a device's passing snapshots, with a closing slash; made on the first call. */
    public static String tempSnapshotPath(String devId) {
        return folder(TEMP_SNAPSHOT_PATH + devId + "/");
    }

    /** The folders of a driving recorder's media: its originals, their thumbnails and its videos' covers, with a closing slash. */
    public static String drivingRecorderOriginPath(String devId) {
        return folder(root() + devId + "/recorder/origin/");
    }

    public static String drivingRecorderThumbnailPath(String devId) {
        return folder(root() + devId + "/recorder/thumbnail/");
    }

    public static String drivingRecorderVideoCoverPath(String devId) {
        return folder(root() + devId + "/recorder/cover/");
    }

    /** The album folder (DCIM/Camera) where a device's media is saved for the phone's gallery, with a closing slash. */
    @SuppressWarnings("deprecation")
    public static String getDCIMCameraPath(String devId) {
        File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        return folder(new File(dcim, "Camera").getPath() + "/");
    }

    /** The folder of a device's snapshots, with a closing slash; made on the first call. */
    public static String recordSnapshotPath(String devId) {
        return folder(root() + devId + "/snapshot/");
    }

    /** A size the cloud gives in MB, as GB with two decimals ("512" is "0.50GB"). */
    public static String translateSpaceGB(String mb) {
        return String.format(Locale.ROOT, "%.2fGB", Double.parseDouble(mb) / 1024);
    }

    /** A folder of the app's cache by its name (e.g. "IPC_MJPEG/<md5>"), without a closing slash; made on the call. */
    public static String getCachePath(Context context, String name) {
        return folder(new File(context.getCacheDir(), name).getPath());
    }

    private static String folder(String path) {
        new File(path).mkdirs();
        return path;
    }
}
