/*
 * Encrypts and uploads a task's local images one by one on an IO thread and reports each step
 * through IUploadFileCallback. The constructor starts the work. uploadAllFiles first blocks on the
 * config request made through KmUploadFileBusiness and SyncCall. Then, for each task, it resolves
 * the real path, asks for a signed URL, encrypts into the cache folder and PUTs the ciphertext.
 * mConfig is written once before any upload and is then read by every event builder, while
 * isCancel and mCurrentUploadCall are shared with cancelTask, which may run on another thread.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.KmConfig;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.KmFileTask;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadCompleteEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadProgressEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadStartEvent;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.BusinessException;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.FileUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.KmEncryptUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.SyncCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @description 加密上传图片：获取配置 → 获取签名 URL → 加密 → 上传 → 回调
 *              Step1: m.tc.config.get（版本3.0，含 sid）
 *              Step2: m.tc.upload.url.sign（版本2.0，无 sid）
 *              Step3: 加密文件
 *              Step4: PUT 上传密文（二进制）
 *              Step5: 通过回调返回结果
 */
public class KmUploadFile {

    private static final String TAG = "KmUploadFile";
    private static final String LEVEL_TRACE_TAG = "LEVEL_TRACE";
    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    /**
     * Issues the config and sign requests; cancelTask calls its onDestroy.
     */
    private final KmUploadFileBusiness mBusiness;
    private final byte[] mKey;
    private final String mTaskId;
    private final String mDevId;
    private final String mSid;
    private final String mFileType;
    private final Object mExtData;
    private final List<KmFileTask> mFileTasks;
    /**
     * Hold each task's imagePath in processing order; the same list objects are handed to the
     * complete event.
     */
    private final List<String> mSuccess = new ArrayList<>(9);
    private final List<String> mFail = new ArrayList<>(9);
    private final UploadFile.IUploadFileCallback mCallback;
    private final Context mAppContext;
    /**
     * Encrypted copies are written here before upload; each copy is deleted after a successful
     * upload, and the whole folder is emptied on cancel.
     */
    private final String mFileEncryptCache;

    /**
     * Set once by syncGetConfig before notifyStart. It stays null only when the config request
     * fails, which is why notifyComplete and encryptFile check it for null.
     */
    private KmConfig mConfig;
    private volatile boolean isCancel;
    private volatile Call mCurrentUploadCall;

    public KmUploadFile(TUNIContext context, String taskId, String devId, String sid, String fileType,
                        Object extData, List<KmFileTask> pathList, byte[] key, UploadFile.IUploadFileCallback cb) {
        mAppContext = context.getContext().getApplicationContext();
        mTaskId = taskId;
        mDevId = devId;
        mSid = sid;
        mFileType = fileType;
        mExtData = extData;
        mKey = key;
        mCallback = cb;
        mBusiness = new KmUploadFileBusiness();
        mFileEncryptCache = context.getExtraEnv().getCacheDir() + "kmUploadFile/encrypt";
        mFileTasks = pathList;
        // Last step, so all fields are assigned before the IO thread reads them.
        startUpload();
    }

    private void startUpload() {
        ThreadEnv.io().execute(KmUploadFile.this::uploadAllFiles);
    }

    /**
     * The config request comes first because notifyStart, the sign request and encryption all need
     * its prefix, credentials and level. When it fails, no start or progress events are sent,
     * every task's imagePath goes to the fail list, and only the complete event fires. The cancel
     * flag is checked before each task, and the complete event fires after a cancel too.
     */
    private void uploadAllFiles() {
        try {
            mConfig = syncGetConfig();
            L.d(TAG, "getConfig success, config=" + mConfig);

            notifyStart();

            for (KmFileTask task : mFileTasks) {
                if (isCancel) {
                    break;
                }
                // Fills task.realPath through the content resolver; uploadSingleFile opens that
                // path, not imagePath.
                task.resolveRealPath(mAppContext.getContentResolver());
                uploadSingleFile(task);
            }
        } catch (BusinessException e) {
            L.e(TAG, "getConfig failed, code=" + e.getErrorCode());
            for (KmFileTask task : mFileTasks) {
                mFail.add(task.imagePath);
            }
        }
        notifyComplete();
    }

    private void notifyStart() {
        UploadStartEvent event = new UploadStartEvent();
        event.taskId = mTaskId;
        event.sid = mSid;
        event.prefix = mConfig.getPrefix();
        event.fileCount = mFileTasks.size();
        event.extData = mExtData;

        // Raw map with only a bucket entry, added only when credentials exist; otherwise the event
        // carries an empty map.
        HashMap configInfo = new HashMap<>();
        if (mConfig.getCredentials() != null) {
            configInfo.put("bucket", mConfig.getCredentials().getBucket());
        }
        event.configInfo = configInfo;

        if (mCallback != null) {
            L.i(TAG, "notify uploadStart, prefix=" + event.prefix + ", taskId=" + mTaskId);
            mCallback.onUploadCbStart(event);
        }
    }

    /**
     * Sends one progress event per file, after the success or fail list is updated. cloudUrl is
     * sent only on success. code and error come from the response: "0" and "success" for an
     * upload, or the BusinessException converted with toResponse.
     */
    private void onFileComplete(KmFileTask task, boolean success, BusinessResponse response) {
        if (success) {
            mSuccess.add(task.imagePath);
            // The encrypted copy is only needed for the PUT, so it is removed once the upload
            // succeeds; encryptPath is set only on success, so failed attempts never reach this
            // delete.
            if (task.encryptPath != null) {
                FileUtils.delFile(new File(task.encryptPath));
            }
        } else {
            mFail.add(task.imagePath);
        }

        UploadProgressEvent event = new UploadProgressEvent();
        event.taskId = mTaskId;
        event.filePath = task.imagePath;
        event.sid = mSid;
        event.cloudUrl = success ? task.cloudUrl : null;
        event.prefix = mConfig.getPrefix();
        event.fileSize = task.fileSize;
        event.extData = mExtData;
        event.name = task.cloudFileName;
        event.picId = task.picId;

        if (mConfig.getCredentials() != null) {
            event.path = mConfig.getCredentials().getPath();
        }

        if (response != null) {
            event.code = response.getErrorCode();
            event.error = response.getErrorMsg();
        }

        if (mCallback != null) {
            mCallback.onUploadCbProgress(event);
        }
    }

    private void notifyComplete() {
        UploadCompleteEvent event = new UploadCompleteEvent();
        event.taskId = mTaskId;
        event.uploaded = mSuccess;
        event.failed = mFail;
        event.sid = mSid;
        event.prefix = mConfig != null ? mConfig.getPrefix() : "";
        event.extData = mExtData;

        if (mCallback != null) {
            mCallback.onUploadCbComplete(event);
        }
    }

    private void notifyInitialProgress() {
        if (mCallback != null && !mFileTasks.isEmpty()) {
            KmFileTask firstTask = mFileTasks.get(0);
            UploadProgressEvent initEvent = new UploadProgressEvent();
            initEvent.taskId = mTaskId;
            initEvent.sid = mSid;
            initEvent.prefix = mConfig.getPrefix();
            initEvent.filePath = firstTask.imagePath;
            initEvent.name = "";
            initEvent.code = "0";
            initEvent.extData = mExtData;

            if (mConfig.getCredentials() != null) {
                initEvent.path = mConfig.getCredentials().getPath();
            }

            mCallback.onUploadCbProgress(initEvent);
        }
    }

    /**
     * Turns the callback-based request into a blocking call: SyncCall's listener receives the
     * result and await hands it back or throws BusinessException, so this must run off the main
     * thread.
     */
    private KmConfig syncGetConfig() throws BusinessException {
        SyncCall<KmConfig> sync = new SyncCall<>();
        mBusiness.getConfig(mSid, mDevId, mFileType, sync.listener());
        return sync.await();
    }

    /**
     * The content type sent for signing is the same constant that the PUT later sends as its
     * Content-Type header.
     */
    private StorageSign syncGetUrlSign(String credentialsJson, String fileName)
            throws BusinessException {
        SyncCall<StorageSign> sync = new SyncCall<>();
        mBusiness.getUrlSign(credentialsJson, fileName, DEFAULT_CONTENT_TYPE, sync.listener());
        return sync.await();
    }

    /**
     * Steps run in order: cancel check, existence check on realPath, signed URL, encryption, PUT.
     * Any BusinessException becomes one onFileComplete(false). A missing file fails before any
     * network call, and a sign failure skips encryption. The early cancel return reports nothing,
     * so that task lands in neither list.
     */
    private void uploadSingleFile(KmFileTask task) {
        try {
            if (isCancel) {
                return;
            }

            File originFile = new File(task.realPath);
            if (!originFile.exists() || !originFile.isFile()) {
                throw new BusinessException("", "file not exist: " + task.realPath);
            }

            String credentialsJson = JSON.toJSONString(mConfig.getCredentials());
            // Cloud name is prefix, underscore and index, e.g. prefix "p1" with index 3 gives
            // "p1_3"; it is stored before signing so a failure event can still report it.
            String cloudFileName = mConfig.getPrefix() + "_" + task.uploadFileIndex;
            task.cloudFileName = cloudFileName;
            StorageSign storageSign = syncGetUrlSign(credentialsJson, cloudFileName);
            L.d(TAG, "getUrlSign success, fileName=" + cloudFileName);

            File encryptFile = encryptFile(originFile);
            if (encryptFile == null) {
                throw new BusinessException("", "encrypt failed");
            }

            syncPutFileToCloud(encryptFile, storageSign);

            // encryptPath and cloudUrl are set only after the PUT has returned 2xx.
            task.encryptPath = encryptFile.getAbsolutePath();
            task.cloudUrl = storageSign.getUrl();
            BusinessResponse response = new BusinessResponse();
            response.setErrorCode("0");
            response.setErrorMsg("success");
            onFileComplete(task, true, response);
        } catch (BusinessException e) {
            L.e(TAG, "uploadSingleFile failed, file=" + task.imagePath + ", error=" + e.getMessage());
            onFileComplete(task, false, e.toResponse());
        }
    }

    /**
     * The output name is "encrypt-" plus the source name, so two sources with the same name share
     * one target path. The level from config goes to KmEncryptUtils; reading the level back from
     * the written header only feeds the trace log, and the file is returned whatever that value
     * is.
     */
    private File encryptFile(File srcFile) {
        String syncTargetPath = mFileEncryptCache + File.separator + "encrypt-" + srcFile.getName();
        int securityLevel = mConfig != null ? mConfig.getLevel() : 0;
        L.i(LEVEL_TRACE_TAG, "[KmUploadFile] encrypt start, taskId=" + mTaskId
                + ", file=" + srcFile.getName() + ", configLevel=" + securityLevel);

        File result = KmEncryptUtils.encryptFile(mKey, srcFile, syncTargetPath, securityLevel);
        if (result != null) {
            int headerLevel = KmEncryptUtils.readHeaderSecurityLevel(result);
            L.i(LEVEL_TRACE_TAG, "[KmUploadFile] encrypt done, taskId="
                    + mTaskId + ", file=" + srcFile.getName()
                    + ", headerSecurityLevel=" + headerLevel + ", encryptSize=" + result.length());
        }
        return result;
    }

    /**
     * Blocking binary PUT of the encrypted file to the signed URL, using a client derived from the
     * shared one with 60-second timeouts. A non-2xx reply becomes a BusinessException whose code
     * is the HTTP status, e.g. 403 becomes "403". Any IOException, including the one execute
     * throws after cancelTask cancels the call, becomes a BusinessException with an empty code.
     */
    private void syncPutFileToCloud(File encryptFile, StorageSign storageSign) throws BusinessException {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(DEFAULT_CONTENT_TYPE), encryptFile);

        Request request = new Request.Builder()
                .url(storageSign.getUrl())
                .put(requestBody)
                .addHeader("Content-Type", DEFAULT_CONTENT_TYPE)
                .build();

        OkHttpClient client = ThingSmartNetWork.getOkHttpClient()
                .newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        mCurrentUploadCall = call;
        if (isCancel) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new BusinessException(String.valueOf(response.code()), response.message());
            }
        } catch (IOException e) {
            throw new BusinessException("", e.getMessage());
        } finally {
            mCurrentUploadCall = null;
        }
    }

    /**
     * Ignores other task ids; taskId must be non-null. It sets the flag so the loop stops before
     * the next task, cancels the PUT in flight, calls onDestroy on the business helper, then
     * empties the encryption cache folder. mBusiness is final and assigned in the constructor, so
     * its null check always passes.
     */
    public void cancelTask(String taskId) {
        if (!taskId.equals(mTaskId)) {
            return;
        }
        L.i(TAG, "cancelTask");
        isCancel = true;
        Call call = mCurrentUploadCall;
        if (call != null) {
            call.cancel();
        }
        KmUploadFileBusiness business = mBusiness;
        if (business != null) {
            business.onDestroy();
        }
        FileUtils.delCacheFiles(new File(mFileEncryptCache));
    }
}
