/*
 * Keeps each running task in one of three maps by its id, one map per kind, so that cancelTask can
 * find it and the end of a task can drop it. The uploadEvents callback is shared by both upload
 * kinds, so its completion removes the id from both upload maps; each download gets its own
 * callback that knows its id. Every start method checks the params, answers the id through
 * success, and only then builds the task and stores it. Bad params answer INCORRECT_PARAM through
 * error and start nothing. All events go out through event, under the EVENT prefix.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager;

import android.text.TextUtils;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.DownloadFileBeanV2;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.EncryptUploadParams;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.KmFileTask;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFragProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.DownloadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.KmDownloadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.KmUploadFile;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.file.UploadFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The mini app's encrypted files of a device, as a TUNI plug-in: uploadEncryptImage sends pictures
 * (UploadFile: whole or in fragments, each recorded), uploadKmEncryptFile sends files at the
 * storage's security level (KmUploadFile), downloadKmEncryptFile fetches and decrypts them
 * (KmDownloadFile), and cancelTask stops a task by its id. Each call answers the task's id; the
 * task's steps come as events of this plug-in named after what the task tells
 * (TUNIImageEncryptUploadManager.onUploadCbStart, onUploadCbProgress, onUploadFragCbProgress,
 * onUploadCbComplete, onDownloadStart, onDownloadProgress, onDownloadComplete).
 */
public class TUNIImageEncryptUploadManager extends ThingBaseUniPlugin {
    /**
     * Prefix of every event name: the start of an upload is sent as
     * TUNIImageEncryptUploadManager.onUploadCbStart.
     */
    private static final String EVENT = "TUNIImageEncryptUploadManager.";

    /**
     * Running picture uploads by task id; a task leaves the map on its completion or when it is
     * cancelled. Concurrent maps let the task callbacks remove entries while new calls add them,
     * without a lock.
     */
    private final Map<String, UploadFile> uploads = new ConcurrentHashMap<>();
    /**
     * Running key-managed uploads by task id, removed in the same two ways.
     */
    private final Map<String, KmUploadFile> kmUploads = new ConcurrentHashMap<>();
    /**
     * Running key-managed downloads by task id, removed by the task's own completion callback or
     * by cancelTask.
     */
    private final Map<String, KmDownloadFile> kmDownloads = new ConcurrentHashMap<>();

    public TUNIImageEncryptUploadManager(TUNIContext context) {
        super(context);
    }

    private <T> void event(String name, T data) {
        // Drops the event when the plug-in has no context.
        if (getUniContext() != null) TUNIEventBus.sendEvent(getUniContext(), EVENT + name, data);
    }

    /**
     * One callback for every UploadFile and KmUploadFile; it forwards each step as an event,
     * unchanged.
     */
    private final UploadFile.IUploadFileCallback uploadEvents = new UploadFile.IUploadFileCallback() {
        @Override
        public void onUploadCbStart(UploadStartEvent startEvent) {
            event("onUploadCbStart", startEvent);
        }

        @Override
        public void onUploadCbProgress(UploadProgressEvent progressEvent) {
            event("onUploadCbProgress", progressEvent);
        }

        @Override
        public void onUploadFragCbProgress(UploadFragProgressEvent fragProgressEvent) {
            event("onUploadFragCbProgress", fragProgressEvent);
        }

        @Override
        public void onUploadCbComplete(UploadCompleteEvent completeEvent) {
            // The callback cannot tell which kind of upload ended, so it removes the id from both
            // maps. Removing an absent id does nothing.
            uploads.remove(completeEvent.taskId);
            kmUploads.remove(completeEvent.taskId);
            event("onUploadCbComplete", completeEvent);
        }
    };

    /** The task's id (made when absent), or null when the params cannot start a task. */
    private static String taskId(EncryptUploadParams params) {
        // A task needs a 16-character key and at least one path. A key of 15 or 17 characters, a
        // null list or an empty list all give null.
        if (params == null || params.key == null || params.key.length() != 16 || params.filePaths == null || params.filePaths.isEmpty()) {
            return null;
        }
        // A caller's id is kept, so a mini app can choose its own. A null or empty id is replaced
        // by a random UUID.
        return TextUtils.isEmpty(params.taskId) ? UUID.randomUUID().toString() : params.taskId;
    }

    public void uploadEncryptImage(EncryptUploadParams params, ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> error) {
        String taskId = taskId(params);
        if (taskId == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        UploadFileBean task = new UploadFileBean();
        task.sid = params.sid;
        task.deviceId = params.deviceId;
        task.type = params.type;
        task.extData = params.extData;
        List<FileBean> files = new ArrayList<>();
        // Each path becomes a FileBean whose index is its place in the list as text, so paths a
        // and b get the indexes "0" and "1".
        for (int i = 0; i < params.filePaths.size(); i++) {
            FileBean file = new FileBean();
            file.imagePath = params.filePaths.get(i);
            file.uploadFileIndex = String.valueOf(i);
            files.add(file);
        }
        // The id is answered before the task is made and stored.
        TUNIResultUtil.success(success, taskId);
        uploads.put(taskId, new UploadFile(getUniContext(), taskId, task, files, params.key.getBytes(StandardCharsets.UTF_8), uploadEvents));
    }

    public void uploadKmEncryptFile(EncryptUploadParams params, ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> error) {
        String taskId = taskId(params);
        if (taskId == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        List<KmFileTask> files = new ArrayList<>();
        for (int i = 0; i < params.filePaths.size(); i++) {
            KmFileTask file = new KmFileTask();
            file.imagePath = params.filePaths.get(i);
            // Here the index stays an int, unlike the text index of a picture upload.
            file.uploadFileIndex = i;
            files.add(file);
        }
        TUNIResultUtil.success(success, taskId);
        kmUploads.put(taskId, new KmUploadFile(getUniContext(), taskId, params.deviceId, params.sid, params.type,
                params.extData, files, params.key.getBytes(StandardCharsets.UTF_8), uploadEvents));
    }

    public void downloadKmEncryptFile(DownloadFileBeanV2 params, ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> error) {
        // The key must be 16 characters and the list must be present; an empty list passes this
        // check.
        if (params == null || params.tckey == null || params.tckey.length() != 16 || params.fileList == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // A download always gets a fresh id, because its params carry none to keep.
        String taskId = UUID.randomUUID().toString();
        TUNIResultUtil.success(success, taskId);
        kmDownloads.put(taskId, new KmDownloadFile(getUniContext(), taskId, params, params.tckey.getBytes(StandardCharsets.UTF_8),
                new DownloadFile.IDownloadFileCallback() {
                    @Override
                    public void onDownloadStart(UploadFileCb startEvent) {
                        event("onDownloadStart", startEvent);
                    }

                    @Override
                    public void onDownloadProgress(FileInfoBean file) {
                        event("onDownloadProgress", file);
                    }

                    @Override
                    public void onDownloadComplete(downloadFileListBean result) {
                        // The task leaves the map before the mini app hears of its end.
                        kmDownloads.remove(taskId);
                        event("onDownloadComplete", result);
                    }
                }));
    }

    /** Stops the upload or download of the task's id (params: taskId). */
    public void cancelTask(UploadFileCb params, ITUNIChannelCallback<ThingPluginResult> success,
                           ITUNIChannelCallback<ThingPluginResult> error) {
        // A null params or a null id finds no task and ends in the error below, which reads "no
        // task null".
        String taskId = params == null ? null : params.taskId;
        // The null check matters because a ConcurrentHashMap throws on a null key. Removing from
        // every map before cancelling means a completion that comes later finds nothing left to
        // remove.
        UploadFile upload = taskId == null ? null : uploads.remove(taskId);
        KmUploadFile kmUpload = taskId == null ? null : kmUploads.remove(taskId);
        KmDownloadFile kmDownload = taskId == null ? null : kmDownloads.remove(taskId);
        if (upload == null && kmUpload == null && kmDownload == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "no task " + taskId);
            return;
        }
        // An id the caller picked can sit in both upload maps at once; each task found is
        // cancelled.
        if (upload != null) upload.cancelTask(taskId);
        if (kmUpload != null) kmUpload.cancelTask(taskId);
        if (kmDownload != null) kmDownload.cancelTask(taskId);
        TUNIResultUtil.success(success);
    }
}
