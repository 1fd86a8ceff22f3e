/*
 * Downloads a task's encrypted files one at a time on an IO thread, decrypts each with the given
 * key, hands it to KmImageFormatUtils with the requested format, and reports results through the
 * callback. Construction itself starts the work. The constructor prepares the cache directories
 * and queues downloadAllFiles. That method fires onDownloadStart, then handles each file either as
 * a cache hit or through the fetch, decrypt and convert chain, each ending in one
 * onDownloadProgress, and finally sends onDownloadComplete with every file in list form. The
 * worker thread and cancelTask share isCancel and mCurrentDownloadCall, both volatile, so a cancel
 * from another thread is seen between files and during a transfer.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import android.text.TextUtils;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.DownloadFileBeanV2;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBeanV2;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.FileUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.KmDecryptUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.KmImageFormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 下载加密图片：下载 → 解密 → 格式转换（PNG/JPG），
 *              按任务串行下载多个文件。
 */
public class KmDownloadFile {

    private static final String TAG = "KmDownloadFile";
    private static final String MINIAPP_DOWNLOAD_SOLUTION = "thingfile://store/download_files/";

    private final String mTaskId;
    private final DownloadFileBeanV2 mBeanV2;
    private final byte[] mKey;
    private final DownloadFile.IDownloadFileCallback mCallback;
    /**
     * Never null: a missing fileList in the bean becomes an empty list, so the loop and the counts
     * still work and the complete event still fires with no files.
     */
    private final List<FileInfoBeanV2> mFileList;
    private final File mDownloadDir;
    private final String mEncryptCacheDir;
    private final String mReferer;
    /**
     * Boxed, so a bean without a format passes null straight to processFile.
     */
    private final Integer mTargetFormat;

    /**
     * Filled on the worker thread; only their sizes are logged in notifyComplete, while the
     * callback receives the per-file beans instead.
     */
    private final List<String> mSuccess = new ArrayList<>();
    private final List<String> mFail = new ArrayList<>();

    /**
     * Written by cancelTask from another thread; volatile so the loop sees it before the next
     * file.
     */
    private volatile boolean isCancel;
    /**
     * Call in flight, published so cancelTask can abort the blocking execute; null between
     * downloads.
     */
    private volatile Call mCurrentDownloadCall;

    public KmDownloadFile(TUNIContext context, String taskId, DownloadFileBeanV2 downloadFileBeanV2,
                          byte[] key, DownloadFile.IDownloadFileCallback callback) {
        mTaskId = taskId;
        mBeanV2 = downloadFileBeanV2;
        mKey = key;
        mCallback = callback;
        mFileList = downloadFileBeanV2.fileList != null
                ? downloadFileBeanV2.fileList : new ArrayList<>();

        // Decrypted and converted outputs live directly in this directory, which is also where
        // findCachedFile looks, so results persist across tasks; encrypted downloads go to the
        // encrypt_v2 subfolder, which cancelTask empties.
        String cachePath = context.getExtraEnv().getCacheDir() + "download_files";
        mDownloadDir = new File(cachePath);
        mDownloadDir.mkdirs();

        mEncryptCacheDir = cachePath + "/encrypt_v2";
        new File(mEncryptCacheDir).mkdirs();
        // Optional Referer header for downloads; an empty value means no header is added.
        mReferer = context.getExtraBundle().getString("miniapp_inner_referer", "");

        mTargetFormat = downloadFileBeanV2.format;

        // Kept last so every field above is assigned before the IO thread starts reading them.
        startDownload();
    }

    private void startDownload() {
        ThreadEnv.io().execute(KmDownloadFile.this::downloadAllFiles);
    }

    /**
     * Runs on the IO thread. Cancel is checked only between files, so a file already under way
     * ends through its own error path. notifyComplete is still called after a cancel, so listeners
     * always get a final event.
     */
    private void downloadAllFiles() {
        notifyStart();

        for (FileInfoBeanV2 file : mFileList) {
            if (isCancel) {
                break;
            }
            downloadSingleFile(file);
        }

        notifyComplete();
    }

    /**
     * Each file ends in exactly one onFileSuccess or onFileFail. The order is: cache lookup,
     * download to a temp file, decrypt into saveFile, delete the temp, then convert. Any
     * exception, including the IOException from a cancelled call, removes both the temp and the
     * decrypted file before failure is reported.
     */
    private void downloadSingleFile(FileInfoBeanV2 file) {
        if (TextUtils.isEmpty(file.appFileUrl)) {
            L.e(TAG, "skip file, appFileUrl is empty, fileId=" + file.fileId);
            onFileFail(file);
            return;
        }

        String saveFileName = buildFileName(file);

        // A previous run's output with the same base name is reused without any network call.
        File cachedFile = findCachedFile(saveFileName);
        if (cachedFile != null) {
            L.i(TAG, "cache hit, skip download: " + file.fileId);
            onFileSuccess(file, MINIAPP_DOWNLOAD_SOLUTION + cachedFile.getName());
            return;
        }

        File saveFile = new File(mDownloadDir, saveFileName);
        // Encrypted bytes go to a separate folder; e.g. fileId "a.b" gives saveFile "a_b" and temp
        // file "enc_a_b".
        File tempFile = new File(mEncryptCacheDir, "enc_" + saveFileName);

        try {
            syncDownloadFile(file.appFileUrl, tempFile);

            // A null result or a missing file both count as a decryption failure and jump to the
            // catch block.
            File decryptedFile = KmDecryptUtils.decryptFile(mKey, tempFile, saveFile);
            if (decryptedFile == null || !decryptedFile.exists()) {
                throw new IOException("decrypt failed, fileId=" + file.fileId);
            }

            // The temp copy is removed here only after a successful decrypt; on failure the catch
            // block deletes it.
            FileUtils.delFile(tempFile);

            // The reported name comes from the returned file rather than saveFile, so the
            // converted file's own name ends up in the solution path.
            File convertedFile = KmImageFormatUtils.processFile(decryptedFile, mTargetFormat);
            if (convertedFile == null || !convertedFile.exists()) {
                throw new IOException("processFile failed, fileId=" + file.fileId);
            }

            onFileSuccess(file, MINIAPP_DOWNLOAD_SOLUTION + convertedFile.getName());
        } catch (Exception e) {
            L.e(TAG, "downloadSingleFile failed, fileId=" + file.fileId + ", error=" + e.getMessage());
            FileUtils.delFile(tempFile);
            FileUtils.delFile(saveFile);
            onFileFail(file);
        }
    }

    /**
     * Only names with a .png or .jpg suffix count as cached, and png is checked first, so it wins
     * when both exist; the bare decrypted file without a suffix is never treated as cached.
     */
    private File findCachedFile(String saveFileName) {
        File cached = new File(mDownloadDir, saveFileName + ".png");
        if (cached.exists()) {
            return cached;
        }
        cached = new File(mDownloadDir, saveFileName + ".jpg");
        return cached.exists() ? cached : null;
    }

    /**
     * Replaces every character outside letters, digits, underscore and hyphen with an underscore,
     * e.g. "img/01.raw" becomes "img_01_raw". Ids that differ only in such characters map to the
     * same name and share a cache entry. An empty or null id falls back to the current millisecond
     * time, so such files never hit the cache.
     */
    private String buildFileName(FileInfoBeanV2 file) {
        String fileId = file.fileId;
        if (TextUtils.isEmpty(fileId)) {
            fileId = String.valueOf(System.currentTimeMillis());
        }
        return fileId.replaceAll("[^a-zA-Z0-9_\\-]", "_");
    }

    private void notifyStart() {
        UploadFileCb event = new UploadFileCb();
        event.taskId = mTaskId;
        L.i(TAG, "notify downloadStart, taskId=" + mTaskId + ", fileCount=" + mFileList.size());
        if (mCallback != null) {
            mCallback.onDownloadStart(event);
        }
    }

    private void notifyComplete() {
        L.i(TAG, "notify downloadComplete, taskId=" + mTaskId
                + ", success=" + mSuccess.size() + ", fail=" + mFail.size());
        if (mCallback != null) {
            mCallback.onDownloadComplete(toV1ListBean());
        }
    }

    /**
     * Stores the path on the bean itself so the final list built by toV1ListBean carries it.
     */
    private void onFileSuccess(FileInfoBeanV2 file, String solutionPath) {
        mSuccess.add(solutionPath);
        file.filePath = solutionPath;
        L.i(TAG, "downloadSuccess, fileId=" + file.fileId + ", path=" + solutionPath);
        if (mCallback != null) {
            mCallback.onDownloadProgress(toV1(file));
        }
    }

    /**
     * Clears filePath so a path carried in from the input bean is not reported; a null url is
     * stored as an empty string in mFail.
     */
    private void onFileFail(FileInfoBeanV2 file) {
        mFail.add(file.appFileUrl == null ? "" : file.appFileUrl);
        file.filePath = null;
        L.e(TAG, "downloadFail, fileId=" + file.fileId);
        if (mCallback != null) {
            mCallback.onDownloadProgress(toV1(file));
        }
    }

    /**
     * Copies only the fields the V1 bean has; anything else on the V2 bean never reaches the
     * callbacks.
     */
    private static FileInfoBean toV1(FileInfoBeanV2 fileV2) {
        FileInfoBean bean = new FileInfoBean();
        bean.recordId = fileV2.recordId;
        bean.fileId = fileV2.fileId;
        bean.appFileUrl = fileV2.appFileUrl;
        bean.devFileId = fileV2.devFileId;
        bean.devFileUrl = fileV2.devFileUrl;
        bean.uid = fileV2.uid;
        bean.bizType = fileV2.bizType;
        bean.memo = fileV2.memo;
        bean.gmtCreate = fileV2.gmtCreate;
        bean.filePath = fileV2.filePath;
        return bean;
    }

    /**
     * Built from mFileList rather than mSuccess and mFail, so files skipped after a cancel still
     * appear, with whatever filePath they came in with.
     */
    private downloadFileListBean toV1ListBean() {
        downloadFileListBean result = new downloadFileListBean();
        result.deviceId = mBeanV2.deviceId;
        result.homeId = mBeanV2.homeId;
        result.tckey = mBeanV2.tckey;

        ArrayList<FileInfoBean> dataList = new ArrayList<>(mFileList.size());
        for (FileInfoBeanV2 fileV2 : mFileList) {
            dataList.add(toV1(fileV2));
        }
        result.fileList = dataList;
        return result;
    }

    /**
     * Blocking GET on the calling thread. The client comes from newBuilder on the shared client,
     * which in OkHttp keeps its connection pool and interceptors while overriding the timeouts to
     * 60 seconds. A non-2xx status throws, so the caller treats it as a failure.
     */
    private void syncDownloadFile(String url, File dest) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(mReferer)) {
            builder.addHeader("Referer", mReferer);
        }

        OkHttpClient client = ThingSmartNetWork.getOkHttpClient()
                .newBuilder()
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(builder.build());
        mCurrentDownloadCall = call;
        try {
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + ": " + response.message());
            }
            writeResponseToFile(response, dest);
        } finally {
            // Cleared in finally so a later cancelTask does not target a call that has already
            // ended.
            mCurrentDownloadCall = null;
        }
    }

    /**
     * Streams the body to disk in 8 KB chunks instead of holding the whole image in memory.
     * Try-with-resources closes both streams, and a partial file left by an exception is deleted
     * by the caller's catch block.
     */
    private void writeResponseToFile(Response response, File dest) throws IOException {
        try (InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    /**
     * Ignores ids of other tasks; taskId must be non-null because equals is called on it. It sets
     * the flag, aborts the running call so that execute throws and that file fails, then empties
     * the encrypted cache folder. Results already in mDownloadDir are kept.
     */
    public void cancelTask(String taskId) {
        if (!taskId.equals(mTaskId)) {
            return;
        }
        L.i(TAG, "cancelTask, taskId=" + mTaskId);
        isCancel = true;
        Call call = mCurrentDownloadCall;
        if (call != null) {
            call.cancel();
        }
        FileUtils.delCacheFiles(new File(mEncryptCacheDir));
    }
}
