/*
 * Uploads a list of local files one at a time for a device message. Each file first gets an upload
 * signature from PanelBusiness.getUploadSign and is then sent by UploadFileHelper.fileUpload,
 * using the URL, secret key and headers from that signature. upload starts the chain at index 0,
 * and uploadNext checks and signs one file. putFile's completion handler then calls uploadNext
 * with the next index, so only one file is in flight at a time. A shared done list collects one
 * result per file in input order. The volatile canceled flag is checked at every step, so a cancel
 * stops the chain without calling the callback.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * AI 事件反馈文件上传器。
 *
 * <p>流程：按顺序对每个本地文件调用 {@link PanelBusiness#getUploadSign} 获取上传签名，
 * 再用 {@link UploadFileHelper#fileUpload} 把本地文件上传。</p>
 *
 * <p>注意：
 * <ul>
 *   <li>签名结果中的 filePath 字段作为 objectKey 记录到 UploadedFile；</li>
 *   <li>任一文件失败即回调 onFailure 并停止后续上传；全部成功后回调 onSuccess。</li>
 * </ul>
 */
public class AIFeedbackUploader {

    private static final String TAG = "AIFeedbackUploader";

    /**
     * getUploadSign 使用的业务类型。
     */
    public static final String BUSINESS_TYPE = "aiEventFeedback";

    /** 单个文件上传结果 */
    public static class UploadedFile {
        /**
         * Path exactly as it appears in the input list.
         */
        public final String filePath;
        public final String bucketName;
        /**
         * Filled from the signature's getFilePath value, not from the local path.
         */
        public final String objectKey;

        public UploadedFile(String filePath, String bucketName, String objectKey) {
            this.filePath = filePath;
            this.bucketName = bucketName;
            this.objectKey = objectKey;
        }
    }

    /**
     * Receives at most one call per upload. onSuccess gets every file in order. onFailure gets
     * 5001 for a missing file, 5002 for a signing failure or 5003 for a failed transfer. Nothing
     * is called after cancel.
     */
    public interface Callback {
        void onSuccess(List<UploadedFile> files);
        void onFailure(int code, String message);
    }

    private final PanelBusiness panelBusiness = new PanelBusiness();
    /**
     * Created lazily on the first non-empty upload and reused for later ones; putFile relies on
     * upload having set it.
     */
    private UploadFileHelper uploadFileHelper;
    /**
     * Volatile so that a cancel is seen by the network callbacks, which read it before acting.
     */
    private volatile boolean canceled = false;
    /**
     * Result list of the batch started last; callbacks holding another list belong to an older
     * batch and drop their result.
     */
    private volatile List<UploadedFile> currentBatch;

    /**
     * Sets the flag first so any pending callback drops its result, then stops the current
     * transfer if a helper exists. A cancel made before upload has no lasting effect, because
     * upload resets the flag.
     */
    public void cancel() {
        canceled = true;
        // Reads the field once so the null check and the call use the same instance.
        UploadFileHelper uploadFileHelper = this.uploadFileHelper;
        if (uploadFileHelper != null) {
            uploadFileHelper.cancelFileUpload();
        }
    }

    private boolean isStale(List<UploadedFile> done) {
        return canceled || done != currentBatch;
    }

    public void upload(final String devId,
                       final String msgId,
                       final List<String> filePaths,
                       final Callback callback) {
        // A null or empty list succeeds at once with an empty result and never touches the
        // network.
        if (filePaths == null || filePaths.isEmpty()) {
            if (callback != null) callback.onSuccess(new ArrayList<UploadedFile>());
            return;
        }
        final List<UploadedFile> done = new ArrayList<UploadedFile>(filePaths.size());
        currentBatch = done;
        // Clears a previous cancel so this instance can run a new batch.
        canceled = false;
        if (uploadFileHelper == null) {
            uploadFileHelper = new UploadFileHelper(MicroContext.getApplication());
        }
        // The result list is sized to the input, passed along the whole chain and handed to
        // onSuccess at the end.
        uploadNext(devId, msgId, filePaths, 0,
                done,
                callback);
    }

    private void uploadNext(final String devId,
                            final String msgId,
                            final List<String> filePaths,
                            final int index,
                            final List<UploadedFile> done,
                            final Callback callback) {
        // Cancel ends the chain silently: neither callback method runs.
        if (isStale(done)) {
            L.i(TAG, "upload canceled at index " + index);
            return;
        }
        // An index past the end means every earlier file was added to done, so done holds one
        // entry per input path.
        if (index >= filePaths.size()) {
            L.i(TAG, "upload all completed, count=" + done.size());
            if (callback != null) callback.onSuccess(done);
            return;
        }
        final String filePath = filePaths.get(index);
        final File file = new File(filePath);
        // A blank path or a file that is gone fails the batch with 5001. Files already sent are
        // not reported, since onFailure carries no list.
        if (TextUtils.isEmpty(filePath) || !file.exists()) {
            L.e(TAG, "upload file not exist: " + filePath);
            if (callback != null) {
                callback.onFailure(5001, "file not exist: " + filePath);
            }
            return;
        }

        // The key is msgId plus the index: msgId m1 and index 2 give m1_2, so keys differ per file
        // within one message.
        final String fileKey = msgId + "_" + index;
        final String contentType = getContentType(file);

        panelBusiness.getUploadSign(devId, fileKey, file, contentType, BUSINESS_TYPE,
                new Business.ResultListener<ImageUrlGetBean>() {
                    @Override
                    public void onFailure(BusinessResponse response, ImageUrlGetBean result, String error) {
                        // Both sign callbacks check canceled again because the request may finish
                        // after cancel.
                        if (isStale(done)) return;
                        L.e(TAG, "getUploadSign fail: " + (response != null ? response.errorMsg : ""));
                        if (callback != null) {
                            callback.onFailure(5002, response != null ? response.errorMsg : "getUploadSign fail");
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ImageUrlGetBean result, String error) {
                        if (isStale(done)) return;
                        // A successful response with no body is still treated as a signing failure
                        // with code 5002.
                        if (result == null) {
                            if (callback != null) callback.onFailure(5002, "sign result null");
                            return;
                        }
                        putFile(devId, msgId, filePaths, index, file, result, done, callback);
                    }
                });
    }

    private void putFile(final String devId,
                         final String msgId,
                         final List<String> filePaths,
                         final int index,
                         final File file,
                         final ImageUrlGetBean sign,
                         final List<UploadedFile> done,
                         final Callback callback) {
        // The sign result supplies the target URL, secret key and headers; progress is ignored.
        uploadFileHelper.fileUpload(
                sign.getUrl(),
                file,
                sign.getSecretKey(),
                sign.getHeaders(),
                AIFeedbackUploader::noOpProgress,
                (UploadFileHelper.FileUploadData data) -> {
                    // A late result after cancel is dropped. null is returned as the Unit value
                    // the Kotlin callback type expects.
                    if (isStale(done)) return null;
                    if (data.isSuccess()) {
                        // The result is added before moving on, so done order matches filePaths
                        // order.
                        done.add(new UploadedFile(filePaths.get(index),
                                sign.getBucket(), sign.getFilePath()));
                        // The next file starts only from inside this completion, which keeps
                        // uploads strictly one after another.
                        uploadNext(devId, msgId, filePaths, index + 1, done, callback);
                    } else {
                        L.e(TAG, "fileUpload fail: " + data.getErrMsg());
                        if (callback != null) {
                            callback.onFailure(5003, data.getErrMsg());
                        }
                    }
                    return null;
                });
    }

    /**
     * Maps the file's extension to a MIME type through MimeTypeMap; for example, photo.jpg gives
     * image/jpeg.
     */
    private String getContentType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        if (!TextUtils.isEmpty(extension)) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!TextUtils.isEmpty(mime)) return mime;
        }
        // No extension, or one MimeTypeMap does not know, falls back to the generic binary type.
        return "application/octet-stream";
    }

    /**
     * Progress listener that does nothing; Java code may return null where a Kotlin function type
     * returns Unit.
     */
    private static Unit noOpProgress(Float f) { return null; }
}
