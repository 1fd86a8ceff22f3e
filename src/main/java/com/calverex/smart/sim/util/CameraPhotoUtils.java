/*
 * Opens the system camera from a Fragment to capture a photo or a short video into a fixed file in
 * the app's deletable cache. openCamera builds the capture intent and deletes any earlier file at
 * the path from getPicFilename. It then creates the directory and passes an output Uri from
 * getCaptureImageOutputUri. The caller reads the file back when onActivityResult arrives with
 * PHOTO_REQUEST or VIDEO_REQUEST.
 */
package com.calverex.smart.sim.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.utils.FileUtil;
import com.calverex.stencil.provider.ThingGWDetailContentProvider;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;

public class CameraPhotoUtils {

    public static final String TAG = "CameraPhotoUtils";

    public static final String TEMP_PHOTO_FILE_NAME = "img.jpeg";

    public static final String TEMP_VIDEO_FILE_NAME = "temp.mp4";

    public static final int VIDEO_REQUEST = 0x0023;
    public static final int PHOTO_REQUEST = 0x0022;

    /**
     * Get the filename of the photo or video temporarily saved when the camera starts.
     *
     * @param context context
     * @param isVideo whether the file is a video
     * @return filename
     */
    public static String getPicFilename(Context context, boolean isVideo) {
        // Returns the same path on every call for a given type, so each capture overwrites the
        // last; photos and videos differ only in the file name.
        return getPicPath(context) + (isVideo ? TEMP_VIDEO_FILE_NAME : TEMP_PHOTO_FILE_NAME);
    }

    private static String getPicPath(Context context) {
        // Ends with a separator so that getPicFilename can append a file name directly.
        return StorageUtil.getThingDeletableCacheDirectory() + ThingGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    public static Uri getCaptureImageOutputUri(Context context, File dest) {
        Uri outputFileUri = Uri.fromFile(dest);

        File extDir = context.getExternalCacheDir();
        if (extDir != null) {
            outputFileUri = ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, dest);
        }

        return outputFileUri;
    }

    /**
     * To make sure the directory where the photos are temporarily saved exists
     *
     * @param context context
     */
    private static boolean mkPicDirs(Context context) {
        File file = new File(getPicPath(context));
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * open camera
     *
     * @param fragment fragment
     * @param isVideo  Whether the camera starts to record a video
     */
    public static void openCamera(Fragment fragment, boolean isVideo) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        if (fragment != null && fragment.requireContext() != null) {
            L.d(TAG, "openCamera.");
            Context context = fragment.requireContext();
            Intent intent = new Intent();
            // to call the camera with the given type
            if (isVideo) {
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                // MediaStore reads EXTRA_DURATION_LIMIT in seconds, so recording stops after 10
                // seconds; EXTRA_VIDEO_QUALITY 1 requests high quality.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            } else {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            }

            // grant temporary read permission to the given uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(getPicFilename(context, isVideo));
            // Deleting the old file keeps a leftover capture from being taken as the result of
            // this one.
            if (file.exists()) {
                FileUtil.deleteFileSafely(file);
            }
            mkPicDirs(context);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context, file));

            // Start only if the camera is present on the device.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                L.d(TAG, "start to call camera.");
                // The request code tells the caller which type was captured: VIDEO_REQUEST (35) or
                // PHOTO_REQUEST (34).
                fragment.startActivityForResult(intent, isVideo ? VIDEO_REQUEST : PHOTO_REQUEST);
            } else {
                // The intent is not started here, so no activity result follows for this call.
                L.d(TAG, "failed to call system camera.");
            }
        }
    }
}
