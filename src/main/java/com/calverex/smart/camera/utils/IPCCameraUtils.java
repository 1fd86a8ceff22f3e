/*
 * The camera's folders: recordings and snapshots of each device (under the app's files, in
 * Camera/<devId>/), the shared cache and download folders of the camera pages.
 */
package com.calverex.smart.camera.utils;

import java.io.File;
import java.util.Locale;

public final class IPCCameraUtils {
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

    /** The folder of a device's snapshots, with a closing slash; made on the first call. */
    public static String recordSnapshotPath(String devId) {
        return folder(root() + devId + "/snapshot/");
    }

    /** A size the cloud gives in MB, as GB with two decimals ("512" is "0.50GB"). */
    public static String translateSpaceGB(String mb) {
        return String.format(Locale.ROOT, "%.2fGB", Double.parseDouble(mb) / 1024);
    }

    private static String folder(String path) {
        new File(path).mkdirs();
        return path;
    }
}
