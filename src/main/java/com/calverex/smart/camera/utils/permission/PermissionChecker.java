/*
 * Offers static checks and requests for the microphone and external-storage permissions.
 * Microphone access is tested by actually recording, and storage access by creating and deleting a
 * probe file. Granted state for any permission comes from ContextCompat. requestPermission
 * shows a rationale toast, or records an "asked" flag in the "ipc_permission" preferences before
 * asking the system. On Android Q and later without legacy storage, storage is always reported as
 * available.
 */
package com.calverex.smart.camera.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;

@SuppressLint("all")
public final class PermissionChecker {
    private static final String TAG = "PermissionChecker";
    /**
     * Index 0 is the audio permission and index 1 the storage permission; requestPermission relies
     * on this order to choose which preference flag to set.
     */
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final static int EXTERNAL_STORAGE_REQ_CODE = 10;
    public final static int EXTERNAL_AUDIO_REQ_CODE = 11;

    private PermissionChecker() {}

    /**
     * Returns true only if a real recording yields data. A granted permission alone is not enough;
     * a failing constructor, a recorder that is not in the recording state, or a read of zero or
     * fewer bytes all give false.
     */
    public static boolean hasRecordPermission() {
        int recordBufSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // 640 bytes of 16-bit mono PCM is 320 samples, which is 40 ms at 8000 Hz.
        byte[] recoderBuffer = new byte[640];
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBufSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            // The constructor may throw before the recorder is assigned, so it can still be null
            // here.
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }
        // startRecording can return without throwing and still leave the recorder idle when the
        // microphone is denied or busy.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return false;
        }
        int readLen = audioRecord.read(recoderBuffer, 0, 640);
        audioRecord.stop();
        audioRecord.release();
        return readLen > 0;
    }

    /**
     * Synchronized so that two callers never create and delete the same probe file at once.
     */
    public synchronized static boolean hasStoragePermission() {
        // Scoped storage needs no write permission for app storage, so the probe is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            return true;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "a.log";
        try {
            File file = new File(path);
            // Success means the probe file was newly created, or a leftover one was deleted.
            if (!file.exists()) {
                if (file.createNewFile()) {
                    if (!file.delete()) {
                        L.e(TAG, "hasStoragePermission method, file not exists, delete fail, path: " + path);
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                if (file.delete()) {
                    return true;
                }
                L.e(TAG, "hasStoragePermission method, file exists, delete fail, path: " + path);
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean lacksPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED);
    }

    /**
     * True as soon as any listed permission is denied; an empty list yields false.
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static int permissionState(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Returns true only when the permission is already held, or for storage under scoped storage.
     * Otherwise it returns false after either a toast or a system request, and the outcome arrives
     * in the Activity's permission callback with requestCode. The context must be an Activity
     * whenever the permission is missing, because it is cast.
     */
    public synchronized static boolean requestPermission(Context context, String permission, int requestCode, int contentResId) {
        if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            return true;
        }

        int version = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails, version stays 0 and the legacy check below is used.
            version = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boolean result = false;
        if (version >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = androidx.core.content.PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        if (!result) {
            // When the system says a rationale should be shown, the text from contentResId is
            // shown as a toast and no request is made.
            if (shouldShowRequestPermissionRationale((Activity) context, permission)) {
                ToastUtil.showToast(context, context.getResources().getString(contentResId));
                return false;
            } else {
                // The flag is written before the dialog appears, so it records that a request was
                // made, not that it was granted.
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppUtils.getContext(), "ipc_permission");
                if (PERMISSIONS[0].equals(permission)) {
                    sharedPreferencesUtil.putBooleanValue("audio_permisson", true);
                } else if (PERMISSIONS[1].equals(permission)) {
                    sharedPreferencesUtil.putBooleanValue("storage_permisson", true);
                }
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                return false;
            }
        }

        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
