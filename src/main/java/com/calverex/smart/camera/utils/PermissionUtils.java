/*
 * Checks and requests runtime permissions through the ThingPermission library. Some checks probe
 * the real capability instead: hasStoragePermission creates and deletes a file, and the
 * no-argument hasRecordPermission briefly records audio. requestPermission shows the library's
 * permission UI and passes the raw results to the Activity's own onRequestPermissionsResult.
 */
package com.calverex.smart.camera.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import com.calverex.smart.camera.panelimpl.extend.ContextsKt;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.util.List;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;
    public static final int EXTERNAL_AUDIO_REQ_CODE = 11;
    public static final int EXTERNAL_CAMERA_REQ_CODE = 12;

    /*
    * 检查录音权限
    * */
    public static boolean hasRecordPermission(Context context) {
        return checkPermission(context , Manifest.permission.RECORD_AUDIO );
    }

    /*
    * 检查相机权限
    * */
    public static boolean hasCameraPermission(Context context) {
        return ThingPermission.hasPermissions( context , Manifest.permission.CAMERA );
    }

    /*
     * 检查权限
     * */
    public static boolean checkPermission(Context context, String permission) {
        // On Android 10 and later with scoped storage active, WRITE_EXTERNAL_STORAGE counts as
        // granted without a check. Every other permission goes to ThingPermission.
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            return true;
        }
        return ThingPermission.hasPermissions (context , permission);
    }

    /*
     * 检查sdcard写入记录
     * */
    public static synchronized boolean hasStoragePermission() {
        // Under scoped storage this returns true at once. Otherwise it tests access by creating or
        // deleting a probe file in the external storage root. The method is synchronized so that
        // two callers do not race on the same probe file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            return true;
        }
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "a.log";
        try {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    return true;
                } else {
                    L.e (TAG , "hasStoragePermission method, file exists, delete fail, path: " + path);
                }
            } else {
                // Success is judged by creating the file. A failed cleanup delete is only logged
                // and still returns true.
                boolean isSuccess = file.createNewFile();
                if (isSuccess) {
                    if (!file.delete()) {
                        L.e (TAG , "hasStoragePermission method, file not exists, delete fail, path: " + path);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /*
     * 请求所需权限
     * */
    public static boolean requestPermission(Context context, String permission, final int requestCode) {
        // A context that cannot be resolved to an Activity fails at once, because both the UI and
        // the result callback need an Activity.
        final Activity activity = ContextsKt.getActivity(context);
        if (activity == null) {
            L.e (TAG, "Can't check permissions for null context");
            return false;
        }
        // Returns true only when the permission is already held. Otherwise it returns false at
        // once and the outcome arrives later through the Activity's callback.
        if (!checkPermission( activity , permission )) {
            new ThingPermissionUI.Builder( activity )
                    .addPermissions( permission )
                    .setListener( new PermissionUIListener() {
                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }

                        @Override
                        public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {

                        }

                        @Override
                        public void onPermissionOriginResult(String[] permissions, int[] results) {
                            // The raw results go to the Activity's onRequestPermissionsResult with
                            // the caller's requestCode, so the Activity handles them as it would a
                            // system permission dialog.
                            activity.onRequestPermissionsResult( requestCode , permissions , results );
                        }
                    } )
                    .create()
                    .showPermissionUI();
            return false;
        }
        return true;
    }

    /**
     * Checks whether the microphone really works by starting an 8000 Hz mono 16-bit recording and
     * reading up to 640 bytes (32 * 20). A failure to build or start, a state other than
     * recording, or a read of zero or fewer bytes all return false.
     */
    @SuppressLint("all")
    public static boolean hasRecordPermission() {
        int frequency = 8000;
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int buffer = AudioRecord.getMinBufferSize(frequency, channel, encoding);
        byte[] data = new byte[32 * 20];

        int reading = 0;
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency, channel, encoding, buffer);
            record.startRecording();
        } catch (Exception e) {
            if (record != null)
                record.release();
            return false;
        }
        // The recorder is stopped and released on every path after it is built, so the microphone
        // is not held after the check.
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
            record.release();
            return false;
        }
        reading = record.read(data, 0, data.length);
        record.stop();
        record.release();
        return reading > 0;
    }
}
