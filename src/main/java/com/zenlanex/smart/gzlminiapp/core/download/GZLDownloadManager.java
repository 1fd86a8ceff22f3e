/*
 * Runs file downloads as one task per target, keyed by a hash of URL, folder and file name, and
 * keeps each task with its current caller listener in a concurrent map. A Handler on the
 * constructing thread's looper gets two delayed messages per new task. The first is a foreground
 * timeout that reports an error and detaches the listener while the download goes on, and the
 * second removes and cancels the task. Asking again for a running key attaches the new listener
 * and restarts only the foreground timer. Downloader callbacks take the entry out of the map and
 * clear its messages, so a result goes only to the listener attached at that moment.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.LooperCompat;
import com.example.common.cryption.MD5Utils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.ThingFileDownloader.DownloadTask;
import com.calverex.utilscore.filedownloader.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class GZLDownloadManager implements Handler.Callback {

    public static final String TAG = "GZLDownloadManager";

    /**
     * The auto-cancel message is built without an arg1, which leaves arg1 at 0 and so never equal
     * to this value.
     */
    private static final int MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT = 1;
    private final Handler mHandler;
    /**
     * An entry leaves the map in a finish or error callback or on auto-cancel. remove returning
     * null tells whichever of these comes later that there is nothing left to do.
     */
    private final Map<String, TaskConfig> mTaskConfigMap = new ConcurrentHashMap<>();

    private final Builder mBuilder;

    /**
     * A message is tied to a task by what being equal to the task's hashCode, found by scanning
     * the map. A message whose task has already left the map returns false and is ignored.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {

        if (mTaskConfigMap == null || mTaskConfigMap.size() <= 0) {
            return false;
        }

        Map.Entry<String, TaskConfig> entry = null;
        for (Map.Entry<String, GZLDownloadManager.TaskConfig> e : mTaskConfigMap.entrySet()) {
            if (msg.what == e.getValue().mDownloadTask().hashCode()) {
                entry = e;
                break;
            }
        }

        if (entry == null) {
            return false;
        }

        // The first branch needs arg1 equal to MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT and a listener
        // still attached to the task. It reports the timeout and detaches the listener, but leaves
        // the task running and in the map. Any other arg1 removes and cancels the task.
        if (MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT == msg.arg1) {
            if (entry.getValue().mIDownloadListener() != null) {
                GZLLog.w(TAG, String.format("%s download foreground timeout", entry.getKey()));
                entry.getValue().mIDownloadListener().onDownloadError("DOWNLOAD TIMEOUT");
                entry.getValue().setIDownloadListener(null);
            }
        } else {
            GZLLog.w(TAG, String.format("%s download background timeout", entry.getKey()));
            // Removing before cancel means any downloader callback that follows for this key gets
            // null from getRemovedJob and notifies nobody.
            mTaskConfigMap.remove(entry.getKey());
            entry.getValue().mDownloadTask().cancel();
        }

        return true;
    }


    /**
     * Pairs a task with the listener to notify. The listener becomes null after a foreground
     * timeout, so a later finish or error goes unreported unless downloadByJob attaches a new
     * listener.
     */
    public static class TaskConfig {

        private final DownloadTask sDownloadTask;
        @Nullable
        private IDownloadListener sIDownloadListener;

        public TaskConfig(DownloadTask task, @Nullable IDownloadListener listener) {
            sDownloadTask = task;
            sIDownloadListener = listener;
        }

        public DownloadTask mDownloadTask() {
            return sDownloadTask;
        }

        public IDownloadListener mIDownloadListener() {
            return sIDownloadListener;
        }

        public void setIDownloadListener(IDownloadListener listener) {
            sIDownloadListener = listener;
        }
    }

    /**
     * 下载指定URL的文件
     *
     * @param downloadURL
     * @param downloadDir
     * @param destName
     * @param isLan
     * @param listener
     */
    public void downloadByJob(String downloadURL, String downloadDir, String destName, boolean isLan, IDownloadListener listener) {
        final String taskKey = generateTaskKey(downloadURL, downloadDir, destName);
        GZLLog.i(TAG, "task " + taskKey + " for downURL " + downloadURL + ", downDir " + downloadDir + ", destName " + destName + " start download");
        TaskConfig config = mTaskConfigMap.get(taskKey);
        if (config != null) {
            GZLLog.i(TAG, taskKey + " has background download job, continue downloading...");
            // The new listener replaces the old one, which hears nothing more from this task.
            config.setIDownloadListener(listener);
            DownloadTask downloadTask = config.mDownloadTask();
            // removeMessages drops only the pending foreground timeout, which carries the task as
            // obj; the auto-cancel one stays. Only the foreground timeout is posted again.
            mHandler.removeMessages(downloadTask.hashCode(), downloadTask);
            mHandler.sendMessageDelayed(
                    Message.obtain(mHandler, downloadTask.hashCode(), MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT, 0, downloadTask),
                    mBuilder.timeoutSeconds * 1000L);
            //deliver listener while job has already existed
            return;
        }

        Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {

            // remove is atomic on the ConcurrentHashMap, so only the first of the error callback,
            // the finish callback and the auto-cancel gets the entry.
            @Nullable
            private TaskConfig getRemovedJob() {
                return mTaskConfigMap.remove(taskKey);
            }

            @Override
            public void onDownloadError(int errorCode, final String errorMsg) {
                GZLLog.i(TAG, taskKey + " onDownloadError for errorMsg: " + errorMsg);
                TaskConfig job = getRemovedJob();
                if (job == null) {
                    return;
                }
                if (job.mIDownloadListener() != null) {
                    job.mIDownloadListener().onDownloadError(errorMsg);
                }
                // removeMessages with only what clears both pending messages for this task, the
                // foreground timeout and the auto-cancel.
                mHandler.removeMessages(job.mDownloadTask().hashCode());
            }

            @Override
            public void onDownloadFinish(String filePath) {
                GZLLog.i(TAG, taskKey + " onDownloadFinish...");
                final TaskConfig job = getRemovedJob();
                if (job == null) {
                    return;
                }
                if (job.mIDownloadListener() != null) {
                    job.mIDownloadListener().onDownloadSuccess(filePath);
                }
                mHandler.removeMessages(job.mDownloadTask().hashCode());
            }

            // Progress is not forwarded, so the caller's listener only ever hears an error or a
            // success.
            @Override
            public void onDownloadProgress(int progress) {
            }
        };

        DownloadTask downloadTask = ThingFileDownloader
                .init(GZLWrapper.INSTANCE.getApplication())
                .setUrl(downloadURL)
                .savePath(downloadDir, destName)
                .setIsLan(isLan)
                .setListener(downloaderListener)
                .create();
        // The entry is stored before start so that a callback firing at once already finds it.
        mTaskConfigMap.put(taskKey, new TaskConfig(downloadTask, listener));
        // With default builder values, the two messages fire after 40 and 340 (40 + 300)
        // seconds. The auto-cancel delay counts from here, not from the first message.
        mHandler.sendMessageDelayed(Message.obtain(mHandler, downloadTask.hashCode(), MSG_ARG_HANDLER_DOWNLOAD_TIMEOUT, 0, downloadTask), mBuilder.timeoutSeconds * 1000L);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, downloadTask.hashCode(), null),
                (mBuilder.timeoutSeconds + mBuilder.jobAutoCancelTimeoutSeconds) * 1000L);
        downloadTask.start();
        GZLLog.i(TAG, taskKey + " create new download job, start downloading...");
    }


    @NonNull
    private String generateTaskKey(String downloadURL, String downloadDir, String destName) {
        // The key is the MD5 of the plain concatenation. If MD5Utils returns an empty string, the
        // raw concatenation is used as the key instead.
        String md5String = MD5Utils.md5(downloadURL + downloadDir + destName);
        if (TextUtils.isEmpty(md5String)) {
            md5String = downloadURL + downloadDir + destName;
        }
        return md5String;
    }

    /**
     * The handler runs on the looper of whichever thread builds the manager. A thread without a
     * looper gets one prepared here, and handleMessage then runs on that thread.
     */
    private GZLDownloadManager(Builder builder) {
        mBuilder = builder;
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Looper looper = Looper.myLooper();
        LooperCompat.INSTANCE.setupLooper(looper);
        mHandler = new Handler(looper, this);
    }

    public static class Builder {

        /**
         * By default the foreground timeout comes after 40 s and auto-cancel 300 s after that.
         * Setting timeoutSeconds to 0 posts the foreground timeout with no delay.
         */
        private int timeoutSeconds = 40;
        private int jobAutoCancelTimeoutSeconds = 300;

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public Builder setJobAutoCancelTimeoutSeconds(int jobAutoCancelTimeoutSeconds) {
            this.jobAutoCancelTimeoutSeconds = jobAutoCancelTimeoutSeconds;
            return this;
        }

        public GZLDownloadManager build() {
            return new GZLDownloadManager(this);
        }
    }
}
