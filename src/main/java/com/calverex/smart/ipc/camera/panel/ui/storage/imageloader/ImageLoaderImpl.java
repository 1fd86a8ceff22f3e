/*
 * Loads playback event images into GlideDecryptImageView instances, either from a cached file in
 * the request folder or by downloading it over P2P. Each view has at most one pending download,
 * tracked in viewInfoMap. A new load or cancelLoad on a view cancels the previous download. When a
 * download finishes, the result is shown only if the view's entry still refers to the same file
 * name, so a recycled view never shows an older image.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import android.view.View;

import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoaderImpl implements ImageLoader {
    /**
     * Record of one view's pending download; fileName identifies which request the view is waiting
     * for.
     */
    public static class ViewDownloadInfo {

        String downloadId;
        ImageLoader.LoadImageInfo loadImageInfo;
        String fileName;

        private ViewDownloadInfo() {
        }
    }

    private final IThingSmartCameraP2P<Object> mCameraP2P;
    /**
     * Keyed by view. An entry is removed by cancelLoad, by a new loadImage on the same view, or
     * when its own result arrives.
     */
    private final ConcurrentHashMap<View, ViewDownloadInfo> viewInfoMap = new ConcurrentHashMap<>();
    private final ImageDownloader downloader = new ImageDownloader();

    public ImageLoaderImpl(IThingSmartCameraP2P<Object> mCameraP2P) {
        this.mCameraP2P = mCameraP2P;
    }

    /**
     * A view with no pending entry makes this a no-op. Otherwise the download's callback is muted
     * and the image is not shown.
     */
    @Override
    public void cancelLoad(GlideDecryptImageView ivSrc) {
        ViewDownloadInfo oldInfo = viewInfoMap.remove(ivSrc);//解绑之前的下载的图片
        if (oldInfo != null && oldInfo.downloadId != null) {
            downloader.cancel(oldInfo.downloadId);
        }
    }

    /**
     * The earlier download for this view is canceled first, so it cannot overwrite the image
     * requested now.
     */
    @Override
    public void loadImage(LoadImageInfo loadImageInfo, GlideDecryptImageView ivSrc, boolean useViewList) {
        ViewDownloadInfo oldInfo = viewInfoMap.remove(ivSrc);//解绑之前的下载的图片
        if (oldInfo != null && oldInfo.downloadId != null) {
            downloader.cancel(oldInfo.downloadId);
        }

        String fileName = "playbackV2_"
                + loadImageInfo.nStartTime
                + "_" + loadImageInfo.nStopTime + ".jpg";
        // Folder "/x" with range 100 to 160 gives /x/playbackV2_100_160.jpg.
        File file = new File(loadImageInfo.folder + "/" + fileName);

        // A cached file is shown directly, with no P2P request and no map entry.
        if (file.exists()) {
            displayImage("file://" + file.getAbsolutePath(), loadImageInfo, ivSrc);
        } else {

            // In this mode a missing file is never downloaded; the view gets a null path with the
            // request's key, flip mode and drawables.
            if (useViewList) {
                FlipUtils.showImageWithFlip(ivSrc,
                        null, loadImageInfo.key,
                        loadImageInfo.flipType,
                        loadImageInfo.placeholder,
                        loadImageInfo.failBack);
            } else {
                ViewDownloadInfo info = new ViewDownloadInfo();
                info.fileName = fileName;
                info.loadImageInfo = loadImageInfo;
                // The entry is stored before the download starts, so a result arriving during the
                // call can still find it.
                viewInfoMap.put(ivSrc, info);

                info.downloadId = downloader.download(
                        mCameraP2P,
                        loadImageInfo.nStartTime,
                        loadImageInfo.nStopTime,
                        loadImageInfo.encrypt,
                        loadImageInfo.folder,
                        fileName,
                        new OperationDelegateCallBack() {
                            @Override
                            public void onFailure(int i, int i1, int i2) {

                                ViewDownloadInfo info = viewInfoMap.get(ivSrc);//检查一下，避免填充错位图片
                                // Only this request's own entry is removed; a newer load for the
                                // same view keeps its entry.
                                if (info != null && fileName.equals(info.fileName)) {
                                    displayImage(null, info.loadImageInfo, ivSrc);
                                    viewInfoMap.remove(ivSrc);
                                }

                            }

                            @Override
                            public void onSuccess(int i, int i1, String s) {
                                ViewDownloadInfo info = viewInfoMap.get(ivSrc);//检查一下,避免填充错位图片
                                if (info != null && fileName.equals(info.fileName)) {

                                    // The path is rebuilt from the stored folder and name, not
                                    // taken from the callback's string.
                                    String path = "file://" + info.loadImageInfo.folder + "/" + info.fileName;

                                    displayImage(path, info.loadImageInfo, ivSrc);
                                    viewInfoMap.remove(ivSrc);

                                }

                            }
                        }
                );

            }

        }
    }

    /**
     * Both cached and downloaded images go through here, carrying the request's key, flip mode and
     * fallback drawables.
     */
    private void displayImage(String path, LoadImageInfo info, GlideDecryptImageView ivSrc) {
        FlipUtils.showImageWithFlip(ivSrc,
                path, info.key,
                info.flipType,
                info.placeholder,
                info.failBack);
    }
}
