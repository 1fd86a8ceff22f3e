/*
 * Bridges JavaScript requests to save encrypted images and download encrypted videos into the
 * device album. Each save or download call checks its arguments, hands a bean with a random task
 * id and the JS callbacks to the matching manager, records the pending kind in currentType, and
 * asks for write-storage permission. The permission result returns through
 * onRequestPermissionsResult, which either starts the work via gotoDownLoad or shows a dialog.
 * Video progress reaches JavaScript as a device event, and both managers are released when the
 * bridge is destroyed.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.bean.VideoDownLoadBean;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.ImageDownLoadManager;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.manager.VideoDownLoadManager;
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.DialogHelper;

import java.util.UUID;

public class TRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule implements ITRCTEncryptImageDownloadManagerSpec, PermissionListener {

    /**
     * Request code passed to requestPermissions; results that arrive with any other code are
     * ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 17001;
    private ImageDownLoadManager imageManager;
    private VideoDownLoadManager videoManager;
    private DialogHelper dialogHelper;
    /**
     * Kind of work last queued: 0 none, 1 image save, 2 video download. It is shared by all calls,
     * so it holds only the most recent request's kind.
     */
    private int currentType = 0;


    public TRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        imageManager = new ImageDownLoadManager(reactContext);
        videoManager = new VideoDownLoadManager(reactContext);
        dialogHelper = new DialogHelper(reactContext);
    }

    /**
     * Runs once permission is granted, choosing the manager from currentType; with 0 nothing
     * starts.
     */
    private void gotoDownLoad() {
        switch (currentType) {
            case 1:
                imageManager.downloadImage();
                break;
            case 2:
                videoManager.downloadVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        return "TYRCTEncryptImageDownloadManager";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        imageManager.onDestroy();
        videoManager.onDestroy();
    }

    @ReactMethod
    @Override
    public void saveToAlbum(final String path, final String encryptKey,
                            Callback success, Callback failure) {
        // Any null or empty argument ends the call silently, invoking neither callback, so
        // JavaScript gets no reply for bad input.
        if (path == null || path.isEmpty() || encryptKey == null || encryptKey.isEmpty()
                || success == null || failure == null)
            return;
        ImageDownLoadBean bean = new ImageDownLoadBean();
        String taskId = UUID.randomUUID().toString();
        bean.setTaskId(taskId);
        bean.setImagePath(path);
        bean.setEncryptKey(encryptKey);
        bean.setSuccessCb(success);
        bean.setFailureCb(failure);
        imageManager.addParams(bean);
        currentType = 1;
        // Without a current activity the bean is still handed to the manager but no permission is
        // requested, so gotoDownLoad is not reached from this call.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            requestPermission(activity);
        }
    }

    @ReactMethod
    @Override
    public void saveVideoToAlbum(String path, Callback success, Callback failure) {
        // Missing callbacks end the call with no reply, while an empty path is reported through
        // failure with no arguments.
        if (success == null || failure == null)
            return;
        if (path == null || path.isEmpty()) {
            failure.invoke();
            return;
        }
        // This call asks for no permission, and success is invoked as soon as saveToAlbum returns.
        videoManager.saveToAlbum(path);
        success.invoke();
    }

    @ReactMethod
    @Override
    public void startVideoDownload(String localPath, String encryptKey, String fileId, String devId, Callback success) {
        // All five arguments are required, and there is no failure callback, so invalid input gets
        // no reply at all.
        if (localPath == null || localPath.isEmpty() || encryptKey == null || encryptKey.isEmpty() || fileId == null
                || fileId.isEmpty() || devId == null || devId.isEmpty() || success == null)
            return;
        VideoDownLoadBean bean = new VideoDownLoadBean();
        String taskId = UUID.randomUUID().toString();
        bean.setTaskId(taskId);
        bean.setVideoPath(localPath);
        bean.setEncryptKey(encryptKey);
        bean.setFileId(fileId);
        bean.setDeviceId(devId);
        bean.setSuccessCb(success);
        videoManager.addParams(bean);
        currentType = 2;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            requestPermission(activity);
        }
    }

    @ReactMethod
    @Override
    public void cancelVideoDownload(String fileId) {
        if (fileId == null || fileId.isEmpty())
            return;
        // Tasks are cancelled by fileId, the same value passed to startVideoDownload, not by the
        // generated task id.
        videoManager.cancelTask(fileId);
    }

    @Override
    public void videoDownloadProgress(ReadableMap map) {
        // Emits the map unchanged as a global videoDownloadProgress event on the device event
        // emitter rather than through a callback.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("videoDownloadProgress", map);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // Only the first result is read, matching the single permission requested in
            // requestPermission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoDownLoad();
            } else {
                dialogHelper.showPermissionDialog();
            }
        }
        // Returning true lets a PermissionAwareActivity drop this listener after one result,
        // whatever the code or outcome.
        return true;
    }


    /**
     * The host activity must implement PermissionAwareActivity; any other activity makes the
     * calling bridge method throw UnsupportedOperationException naming the activity class.
     */
    private void requestPermission(Activity activity) {
        if (activity instanceof PermissionAwareActivity) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            PermissionAwareActivity requester  = (PermissionAwareActivity) activity;
            requester.requestPermissions(new String[]{permission},
                    REQUEST_WRITE_STORAGE, this);
        } else {
            throw new UnsupportedOperationException(activity.getClass().getSimpleName() + " must implement " +
                    PermissionAwareActivity.class.getSimpleName());
        }
    }

}
