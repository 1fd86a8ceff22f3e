/*
 * The video edit page's presenter (VideoEditingActivity's initPresenter), over VideoEditModel.
 * An effect (pet, human) is made once per page from the original video: the detection model is the
 * cloud's first "AlgoModel" file, fetched into the model cache unless it is there, then the video
 * is converted (video only) into the video cache, with the convert dialog and its progress; the made
 * video plays, and choosing the effect again plays it without converting. A failed step shows the
 * failure and goes back to what played. The download converts the playing video with the chosen
 * audio (original on or off, overlay music, their volumes) into the given folder. The transcoder
 * answers on its own thread: its answers reach the page on the main thread.
 */
package com.calverex.smart.camera.panelimpl.videoedit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.panelimpl.videoedit.model.VideoEditModel;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditModel;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditPresenter;
import com.calverex.smart.ipc.panel.api.videoedit.IVideoEditView;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditBean;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEditOperationCallback;
import com.calverex.smart.ipc.panel.api.videoedit.VideoEffectType;

import java.io.File;
import java.util.ArrayList;

public class VideoEditPresenter extends BasePresenter<IVideoEditModel, IVideoEditView> implements IVideoEditPresenter {
    private static final String TAG = "[VideoEdit]VideoEditPresenter";
    private final IVideoEditModel model = new VideoEditModel();
    /** The effect being converted, null while none is. */
    private VideoEffectType converting;
    private boolean downloading;

    @Override
    public IVideoEditModel getModel() {
        return model;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Takes one of three routes. NONE goes back to the original video. An effect already made
     * plays at once. Otherwise a conversion starts, first fetching and downloading the detection
     * model when the model holds no file at its current model path.
     */
    @Override
    public void selectVideoEffect(Context context, VideoEffectType type) {
        if (type == VideoEffectType.VIDEO_EFFECT_TYPE_NONE) {
            removeVideoEffect();
            return;
        }
        String made = model.getVideoFilePathByType(type);
        // The recorded path must still be a file; if the cached video is gone, the effect is made
        // again.
        if (!TextUtils.isEmpty(made) && new File(made).isFile()) {
            play(type, made);
            return;
        }
        // Set before any async step so each later callback can check that its request is still
        // current; a cancel or another effect choice changes it, and the stale callback gives up.
        converting = type;
        if (mIView != null) mIView.onViewShowConvertDialog();
        String modelPath = model.getCurrentModelPath();
        if (!TextUtils.isEmpty(modelPath) && new File(modelPath).isFile()) {
            convert(context, type);
            return;
        }
        model.fetchModel(new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<?> models = (ArrayList<?>) data;
                // converting != type covers a cancel or a different effect chosen while the list
                // was fetched. A null or empty list leaves no model to use. Both end as a failure,
                // which convertFailed ignores for a stale type.
                if (converting != type || models == null || models.isEmpty()) {
                    convertFailed(type);
                    return;
                }
                // Only the first file of the list is used; its name and url are kept on the model
                // before the download.
                VideoEditBean bean = (VideoEditBean) models.get(0);
                model.setCurrentModelName(bean.getFileName());
                model.setCurrentModelDownloadUrl(bean.getFileUrl());
                // The model file goes into the model cache under its cloud file name, e.g. cache
                // /a/models and name m.bin give /a/models/m.bin.
                String path = model.getModelCache() + File.separator + bean.getFileName();
                model.downloadFile(context, bean.getFileUrl(), path, new VideoEditOperationCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (converting != type) return;
                        // The path is stored only after the download succeeds, so the isFile check
                        // above finds it next time and skips the fetch.
                        model.setCurrentModelPath(path);
                        convert(context, type);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg, Object data) {
                        convertFailed(type);
                    }
                });
            }

            @Override
            public void onFailure(String code, String errorMsg, Object data) {
                convertFailed(type);
            }
        });
    }

    private void convert(Context context, VideoEffectType type) {
        // Every effect is made from the original video (the NONE entry), never from another
        // effect's video.
        String src = model.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        // Each effect type gets its own file in the video cache, named by its lower-cased constant
        // name plus ".mp4".
        String dst = model.getVideoCache() + File.separator + type.name().toLowerCase() + ".mp4";
        model.editVideo(context, true, src, dst, type, new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                // Posting to the UI thread keeps converting, the model's current state and the
                // view touched only there.
                ThreadEnv.ui().execute(() -> {
                    // This check runs on the UI thread after any cancel queued before it, so a
                    // cancelled conversion is neither recorded nor played.
                    if (converting != type) return;
                    converting = null;
                    // Recording the made path lets a later selection of this effect play it
                    // without converting.
                    model.putVideoFilePathByType(type, dst);
                    if (mIView != null) mIView.onViewHideConvertDialog();
                    play(type, dst);
                });
            }

            @Override
            public void onFailure(String code, String errorMsg, Object data) {
                L.e(TAG, "convert " + type + " failed: " + code + " " + errorMsg);
                ThreadEnv.ui().execute(() -> convertFailed(type));
            }
        }, progress -> ThreadEnv.ui().execute(() -> {
            if (converting == type && mIView != null) mIView.onViewConvertProgress(progress);
        }));
    }

    /**
     * The current effect and path written here are what downloadVideo exports and what a failed or
     * cancelled conversion falls back to.
     */
    private void play(VideoEffectType type, String path) {
        model.setCurrentVideoEffectType(type);
        model.setCurrentPlayingVideoPath(path);
        if (mIView != null) mIView.onViewStartPlayEffectVideo(path);
    }

    private void convertFailed(VideoEffectType type) {
        // Only the current conversion can fail, and only once. converting is cleared before the
        // view check, so the state resets even with no view.
        if (converting != type) return;
        converting = null;
        if (mIView == null) return;
        mIView.onViewHideConvertDialog();
        mIView.onViewConvertFail();
        // Nothing was played for the failed effect, so the model's current path and effect are
        // still what played before the request.
        mIView.onViewCancelVideoEffect(model.getCurrentPlayingVideoPath(), model.getCurrentVideoEffectType());
    }

    @Override
    public void removeVideoEffect() {
        // The original video is the NONE entry of the model's made-video paths.
        String origin = model.getVideoFilePathByType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        model.setCurrentVideoEffectType(VideoEffectType.VIDEO_EFFECT_TYPE_NONE);
        model.setCurrentPlayingVideoPath(origin);
        if (mIView != null) mIView.onViewRemoveVideoEffect(origin);
    }

    @Override
    public void cancelEditVideo() {
        // The flags are cleared along with the model's cancel. Any answer from either job that
        // still reaches the convert callbacks or downloadEnded is then dropped.
        model.cancelEditVideo();
        downloading = false;
        if (converting != null) {
            converting = null;
            if (mIView != null) {
                // The view falls back to what was playing before the conversion began.
                mIView.onViewCancelVideoEffect(model.getCurrentPlayingVideoPath(), model.getCurrentVideoEffectType());
            }
        }
    }

    @Override
    public void downloadVideo(Context context, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        String dst = new File(dir, fileName).getAbsolutePath();
        downloading = true;
        if (mIView != null) mIView.onViewShowDownloadDialog();
        // Exports what plays now, the original or an effect video, under the model's current
        // effect type and audio settings.
        model.editVideo(context, false, model.getCurrentPlayingVideoPath(), dst, model.getCurrentVideoEffectType(), new VideoEditOperationCallback() {
            @Override
            public void onSuccess(Object data) {
                ThreadEnv.ui().execute(() -> downloadEnded(true));
            }

            @Override
            public void onFailure(String code, String errorMsg, Object data) {
                ThreadEnv.ui().execute(() -> downloadEnded(false));
            }
        }, progress -> ThreadEnv.ui().execute(() -> {
            // Progress is dropped once the download has ended or been cancelled.
            if (downloading && mIView != null) mIView.onViewDownloadProgress(progress);
        }));
    }

    private void downloadEnded(boolean success) {
        // Drops a result that arrives after cancelEditVideo, and reports each download only once.
        if (!downloading) return;
        downloading = false;
        if (mIView == null) return;
        mIView.onViewHideDownloadDialog();
        if (success) {
            mIView.onViewDownloadSuccess();
        } else {
            mIView.onViewDownloadFail();
        }
    }

    @Override
    public void fetchOverlayAudioList() {
        model.fetchOverlayAudioList(new VideoEditOperationCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                // A null list reaches the view as an empty one.
                if (mIView != null) mIView.onViewFetchOverlayAudioList(data == null ? new ArrayList<>() : (ArrayList<VideoEditBean>) data);
            }

            @Override
            public void onFailure(String code, String errorMsg, Object data) {
                if (mIView != null) mIView.onViewFetchOverlayAudioListFail();
            }
        });
    }

    @Override
    public String getOverlayAudioCache() {
        return model.getOverlayAudioCache();
    }

    @Override
    public void downloadOverlayAudio(Context context, String url, String path, VideoEditOperationCallback callback) {
        // The callback is passed on as is, not posted to the UI thread, so it answers on whatever
        // thread the model's download uses.
        model.downloadFile(context, url, path, callback);
    }

    @Override
    public void setOverlayAudioFilePath(String path, String name) {
        model.setOverlayAudioFilePath(path);
        if (mIView == null) return;
        mIView.onViewSetOverlayAudioPath(path, name);
        // The volume sent is read back from the model after the change, so the view shows the
        // model's value.
        mIView.onViewSetOverlayAudioVolume(model.getOverlayAudioVolume());
    }

    @Override
    public void closeOverlayAudio() {
        // Clears the chosen music before turning overlay audio off, so the view gets the disabled
        // state and the model's volume.
        model.setOverlayAudioFilePath(null);
        enableOverlayAudio(false);
    }

    @Override
    public void enableOverlayAudio(boolean enable) {
        model.enableOverlayAudio(enable);
        if (mIView == null) return;
        mIView.onViewEnableOverlayAudio(enable);
        mIView.onViewSetOverlayAudioVolume(model.getOverlayAudioVolume());
    }

    @Override
    public boolean isEnableOverlayAudio() {
        return model.isEnableOverlayAudio();
    }

    @Override
    public float getOverlayAudioVolume() {
        return model.getOverlayAudioVolume();
    }

    @Override
    public void setOverlayAudioVolume(float volume) {
        model.setOverlayAudioVolume(volume);
        // The model's value is sent back rather than the argument, so the view shows what the
        // model holds.
        if (mIView != null) mIView.onViewSetOverlayAudioVolume(model.getOverlayAudioVolume());
    }

    @Override
    public void enableOriginAudio(boolean enable) {
        model.enableOriginAudio(enable);
        // Only the origin volume is reported, read back from the model after the switch.
        if (mIView != null) mIView.onViewSetOriginAudioVolume(model.getOriginAudioVolume());
    }

    @Override
    public boolean isEnableOriginAudio() {
        return model.isEnableOriginAudio();
    }

    @Override
    public float getOriginAudioVolume() {
        return model.getOriginAudioVolume();
    }

    @Override
    public void setOriginAudioVolume(float volume) {
        model.setOriginAudioVolume(volume);
        if (mIView != null) mIView.onViewSetOriginAudioVolume(model.getOriginAudioVolume());
    }

    @Override
    public void createCacheDir(Context context) {
        model.createCacheDir(context);
    }

    @Override
    public void setOriginVideoData(String videoUrl) {
        model.setOriginVideoData(videoUrl);
    }

    @Override
    public boolean hasOriginAudio() {
        return model.hasOriginAudio();
    }

    @Override
    public void setHomeId(String homeId) {
        model.setHomeId(homeId);
    }

    @Override
    public void setStockId(long stockId) {
        model.setStockId(stockId);
    }

    @Override
    public void setEnterPageTimestamp(long timestamp) {
        model.setEnterPageTimestamp(timestamp);
    }
}
