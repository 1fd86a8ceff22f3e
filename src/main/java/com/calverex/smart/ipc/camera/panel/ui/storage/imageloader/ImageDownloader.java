/*
 * Wraps camera P2P playback event image downloads in cancellable tasks, keyed by random UUID
 * strings. download registers a task in a concurrent map and hooks its completion to remove that
 * entry. It then passes the P2P call a wrapper callback that forwards results only while the task
 * is not canceled. cancel sets the flag and removes the entry, so a later result is dropped
 * instead of reaching the caller.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 封装图片下载
 */
public class ImageDownloader {
    /**
     * 封装单独的下载任务，使用线程安全标记来控制任务的取消
     */
    public class DownloadTask {
        /**
         * Written by cancel and read by the wrapper callback; AtomicBoolean makes the write
         * visible to whichever thread delivers the result.
         */
        private final AtomicBoolean canceled = new AtomicBoolean(false);
        private final String downloadId;
        private final OperationDelegateCallBack originalCallback;
        /**
         * Set by ImageDownloader.download before the request starts; when null, the wrapper runs
         * no completion step.
         */
        private Runnable onComplete; // 任务完成时的回调

        public DownloadTask(OperationDelegateCallBack callback) {
            // A random UUID per task, used both as the map key and as the id returned to the
            // caller.
            this.downloadId = UUID.randomUUID().toString();
            this.originalCallback = callback;
        }

        /**
         * 取消下载任务
         */
        public void cancel() {
            canceled.set(true);
        }

        /**
         * 获取下载 ID
         */
        public String getDownloadId() {
            return downloadId;
        }

        /**
         * 获取安全的回调，只有在任务未取消时才会执行实际回调
         */
        public OperationDelegateCallBack getSafeCallback() {
            // Each call builds a new wrapper, but all wrappers share this task's flag, original
            // callback and completion hook.
            return new OperationDelegateCallBack() {
                @Override
                public void onFailure(int i, int i1, int i2) {
                    // A canceled task never reaches the original callback, but the completion hook
                    // below still runs, so the task always leaves the map.
                    if (!canceled.get()) {
                        originalCallback.onFailure(i, i1, i2);
                    }
                    // 任务完成，调用完成回调
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }

                @Override
                public void onSuccess(int i, int i1, String s) {
                    if (!canceled.get()) {
                        originalCallback.onSuccess(i, i1, s);
                    }
                    // 任务完成，调用完成回调
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            };
        }

        /**
         * 检查任务是否已取消
         */
        public boolean isCanceled() {
            return canceled.get();
        }

        /**
         * 设置任务完成时的回调
         */
        public void setOnComplete(Runnable onComplete) {
            this.onComplete = onComplete;
        }
    }

    /**
     * Holds only tasks whose result has not yet arrived and that have not been canceled.
     */
    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();


    public String download(
            IThingSmartCameraP2P<Object> mCameraP2P,
            int nStartTime,
            int nStopTime,
            int encrypt,
            String folder,
            String fileName,
            OperationDelegateCallBack callback
    ) {
        DownloadTask task = new DownloadTask(callback);
        // The task is stored before the request starts, so even a result delivered during the
        // request finds and removes its entry.
        tasks.put(task.getDownloadId(), task);

        // 设置任务完成回调，当任务完成后从哈希表中移除
        task.setOnComplete(() -> removeTask(task));

        // The completion hook must be set before this call, or a result delivered synchronously
        // would leave the task in the map.
        mCameraP2P.downloadPlaybackEventImage(
                nStartTime,
                nStopTime,
                encrypt,
                folder,
                fileName,
                task.getSafeCallback()
        );

        // The id is returned even when the task has already finished and left the map.
        return task.getDownloadId();
    }

    /**
     * 当任务完成时从哈希表中移除任务
     */
    private void removeTask(DownloadTask task) {
        tasks.remove(task.getDownloadId());
    }

    /**
     * 取消下载任务
     */
    public void cancel(String downloadId) {
        // Unknown or already finished ids are ignored.
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.cancel();
            tasks.remove(downloadId);
        }
    }

    /**
     * 检查任务是否存在且已取消
     */
    public boolean isCanceled(String downloadId) {
        DownloadTask task = tasks.get(downloadId);
        // Returns false for unknown or completed ids, and also once cancel has removed the entry.
        return task != null && task.isCanceled();
    }
}
