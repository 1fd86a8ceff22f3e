/*
 * Shares or downloads a cloud video message or an image. When no key or token is passed, both
 * public methods split one off the URL after its last '@'. They then derive a file name from the
 * MD5 of the URL without its query string, and hand that name to ShareUtil when isSave is true or
 * DownloadUtil when it is false. Those utilities call back with a CacheCallback. The video path
 * then runs startVideoMessageDownload into the cache path, and the image path loads the bitmap and
 * saves it; each calls onSuc when done. The video players used are kept until destroy.
 */
package com.calverex.smart.ipc.camera.ttt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.BitmapUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.ipc.messagecenter.GlideBitmapLoadUtils;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.calverex.smart.ipc.messagecenter.utils.ICameraMediaCallback;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MediaOperaHelper {

    private static final String TAG = "MediaOperaHelper";

    /**
     * Every player created for a download, so destroy releases them all, including any whose
     * download is still running.
     */
    private final List<IThingCloudVideo> cloudVideos = new ArrayList<>();

    private void startVideoMessageDownload(String devId,
                                           String url,
                                           String playKey,
                                           String fileName,
                                           MediaShareCallback shareCallback) {
        // A new player is created for each download and registered against the cache directory and
        // devId.
        IThingCloudVideo cloudVideo = ThingIPCSdk.getMessage().createVideoMessagePlayer();
        if (cloudVideo == null) {
            if (shareCallback != null) {
                shareCallback.onFailed(-1, "createVideoMessagePlayer failed");
            }
            return;
        }
        cloudVideos.add(cloudVideo);
        cloudVideo.createCloudDevice(AppUtils.getContext().getCacheDir().getPath(), devId, null);
        // Writes into IPCCameraUtils.CACHE_PATH under fileName. Three callbacks follow: the first
        // reports a start failure, the lambda forwards progress from its third argument, and the
        // last reports the finished result, passing the output string to onSuccess.
        cloudVideo.startVideoMessageDownload(url, playKey, IPCCameraUtils.CACHE_PATH, fileName, null, new OperationCallBack() {
            @Override
            public void onFailure(int i, int i1, int i2, Object o) {
                if (shareCallback != null) {
                    shareCallback.onFailed(i2, "startVideoMessageDownload onFailure");
                }
            }

            @Override
            public void onSuccess(int i, int i1, String s, Object o) {

            }
        }, (i, i1, i2, o) ->{
            if (shareCallback != null) {
                shareCallback.onProgress(i2);
            }
        }, new OperationCallBack() {
            @Override
            public void onFailure(int i, int i1, int i2, Object o) {
                if (shareCallback != null) {
                    shareCallback.onFailed(i2, "startVideoMessageDownload  finished onFailure");
                }
            }

            @Override
            public void onSuccess(int i, int i1, String s, Object o) {
                if (shareCallback != null) {
                    shareCallback.onSuccess(s);
                }
            }
        });
    }

    private void loadImageBitmap(Context context,
                                 String url,
                                 byte[] logoBytes,
                                 String folder,
                                 String filename,
                                 ICameraMediaCallback.CacheCallback cacheCallback,
                                 MediaShareCallback shareCallback) {
        // logoBytes carries the security token bytes, or null when there is none. On success the
        // bitmap is written to folder/filename before onSuc tells the share or download utility
        // the file is ready. Failures go only to shareCallback, with code -1.
        GlideBitmapLoadUtils.loadBitmap(context, url, logoBytes, null, new GlideBitmapLoadUtils.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                BitmapUtils.savePhotoToSDCard(bitmap, folder, filename);
                cacheCallback.onSuc();
            }

            @Override
            public void onFailure(Exception e) {
                if (shareCallback != null) {
                    shareCallback.onFailed(-1, "image download failed");
                }
            }
        });
    }

    public void destroy() {
        for (IThingCloudVideo cloudVideo : cloudVideos) {
            cloudVideo.deinitCloudVideo();
        }
        cloudVideos.clear();
    }

    public void shareOrDownloadCloudVideo(Context context,
                                          String devId,
                                          String url,
                                          String playKey,
                                          MediaShareCallback shareCallback,
                                          ICameraMediaCallback.DownloadCallback downloadCallback,
                                          boolean isSave) {
        // An empty URL fails at once through shareCallback, and downloadCallback is not told.
        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "video url is empty");
            if (shareCallback != null) {
                shareCallback.onFailed(-1, "video url is empty");
            }
            return;
        }

        // Example: "a/v.mp4?x=1@k9" with no playKey gives playUrl "a/v.mp4?x=1" and key "k9". When
        // a playKey is given, the url is kept whole, including any '@' part.
        String realPlayKey = "";
        String playUrl = url;
        if (!TextUtils.isEmpty(playKey)) {
            // 优先读取playKey参数
            realPlayKey = playKey;
        } else if (url.contains("@")) {
            // 如果playKey为空，尝试从url中读取
            playUrl = url.substring(0, url.lastIndexOf('@'));
            realPlayKey = url.substring(url.lastIndexOf('@') + 1);
        }
        L.i(TAG, "playUrl:" + playUrl);

        // 使用去掉查询参数的url的md5作为文件名
        String name = MD5Utils.str2md5(playUrl.contains("?") ? playUrl.substring(0, playUrl.lastIndexOf('?')) : playUrl) + ".mp4";

        String finalPlayUrl = playUrl;
        String finalPlayKey = realPlayKey;
        // In both branches the inner callback forwards onSuccess to cacheCallback. Failures
        // go to shareCallback, and progress from the download is dropped.
        if (isSave) {
            ShareUtil.INSTANCE.shareCameraMedia(context, name, (cacheCallback) -> {
                startVideoMessageDownload(devId, finalPlayUrl, finalPlayKey, name, new MediaShareCallback() {
                    @Override
                    public void onSuccess(String outputPath) {
                        cacheCallback.onSuc();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (shareCallback != null) {
                            shareCallback.onFailed(errorCode, message);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
                return null;
            }, false, null);
        } else {
            DownloadUtil.INSTANCE.downloadCameraMedia(context, name, IPCCameraUtils.DOWNLOAD_PATH, (cacheCallback) -> {
                startVideoMessageDownload(devId, finalPlayUrl, finalPlayKey, name, new MediaShareCallback() {
                    @Override
                    public void onSuccess(String outputPath) {
                        cacheCallback.onSuc();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        if (shareCallback != null) {
                            shareCallback.onFailed(errorCode, message);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
                return null;
            }, false, null, downloadCallback);
        }
    }

    public void shareOrDownloadImage(Context context,
                                     String imgUrl,
                                     String securityToken,
                                     MediaShareCallback shareCallback,
                                     ICameraMediaCallback.DownloadCallback downloadCallback,
                                     boolean isSave) {
        if(TextUtils.isEmpty(imgUrl)) {
            L.e(TAG, "image url is empty");
            if (shareCallback != null) {
                shareCallback.onFailed(-1, "image url is empty");
            }
            return;
        }

        String realSecurityToken = "";
        String url = imgUrl;
        // Uses the same split rule as the video path, but a trailing '@' with nothing after it
        // gives an empty token. For example, "a/p.jpg@" yields url "a/p.jpg" and no token.
        if (!TextUtils.isEmpty(securityToken)) {
            // 优先从securityToken参数读取
            realSecurityToken = securityToken;
        } else if (imgUrl.contains("@")) {
            // 如果securityToken为空，尝试从imgUrl中读取
            int sep = imgUrl.lastIndexOf("@");
            int length = imgUrl.length();
            realSecurityToken = length > (sep + 1) ? imgUrl.substring(sep + 1) : "";
            url = imgUrl.substring(0, sep);
        }

        // 尝试解析url
        try {
            Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "url parse failed:" + e);
            if (shareCallback != null) {
                shareCallback.onFailed(-1, "url parse failed");
            }
            return;
        }
        // 使用去掉查询参数的url的md5加时间戳作为文件名
        String name = MD5Utils.str2md5(url.contains("?") ? url.substring(0, url.lastIndexOf('?')) : url) + "-" + System.currentTimeMillis() + ".jpg";

        String finalUrl = url;
        // The token is passed as bytes in the platform default charset, or null when it is empty.
        byte[] securityBytes = TextUtils.isEmpty(realSecurityToken) ? null : realSecurityToken.getBytes();

        // Saving writes the bitmap to CACHE_PATH, and downloading writes it to DOWNLOAD_PATH, the
        // same folder passed to DownloadUtil.
        if (isSave) {
            ShareUtil.INSTANCE.shareCameraMedia(context, name, (cacheCallback) -> {
                loadImageBitmap(context, finalUrl, securityBytes, IPCCameraUtils.CACHE_PATH, name, cacheCallback, shareCallback);
                return null;
            }, true, null, downloadCallback);
        } else {
            DownloadUtil.INSTANCE.downloadCameraMedia(context, name, IPCCameraUtils.DOWNLOAD_PATH, new Function1<ICameraMediaCallback.CacheCallback, Unit>() {
                @Override
                public Unit invoke(ICameraMediaCallback.CacheCallback cacheCallback) {
                    loadImageBitmap(context, finalUrl, securityBytes, IPCCameraUtils.DOWNLOAD_PATH, name, cacheCallback, shareCallback);
                    return null;
                }
            }, true, null, downloadCallback);
        }
    }

    /**
     * Progress values come from the third argument of the SDK progress callback. Error codes are
     * the SDK's third failure argument, or -1 for local checks.
     */
    public interface MediaShareCallback {
        void onSuccess(String outputPath);

        void onFailed(int errorCode, String message);

        void onProgress(int precent);
    }

}
