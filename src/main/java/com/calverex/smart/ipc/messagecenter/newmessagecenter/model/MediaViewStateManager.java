/*
 * Keeps one playing media item and pushes its play, pause and stop state to both the main message
 * list adapter and the preview adapter, so the two views stay in step. Callers report events
 * through onMediaPlaying, onPlaybackStateChanged and onMediaStopped. Each of these funnels into
 * updatePlaybackState, which reads the shared current media and preview id fields.
 * setPreviewContext should be called after onMediaPlaying, because onMediaPlaying overwrites the
 * preview id.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.model;

import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.MessagePreviewAdapter;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter.NewMessageCenterMessageAdapter;

/**
 * 媒体播放状态管理器
 * 实现单实例播放模型，统一管理：
 * 1. 消息列表中的当前播放视图
 * 2. 媒体详细预览页面中的当前视图
 * 同一时间只同步维护一个视频播放状态
 */
public class MediaViewStateManager {

    /**
     * RESUME is declared but never sent by this class; resuming is reported as PLAY.
     */
    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME,
        STOP
    }

    private NewMessageCenterMessageAdapter mainListAdapter;
    private MessagePreviewAdapter previewAdapter;
    /**
     * A non-null value means a media item is playing, and both onMediaStopped and
     * onPlaybackStateChanged do nothing while it is null.
     */
    private CameraMessageBean currentPlayingMedia;
    /**
     * When this id is set, it takes priority over the playing media's own id for preview updates.
     */
    private String currentPreviewMediaId;
    /**
     * -1 means no preview position; it is written and reset here but never read.
     */
    private int currentPreviewPosition = -1;

    public MediaViewStateManager(NewMessageCenterMessageAdapter mainListAdapter,
                                MessagePreviewAdapter previewAdapter) {
        this.mainListAdapter = mainListAdapter;
        this.previewAdapter = previewAdapter;
    }

    /**
     * 更新播放状态到主列表和预览页面
     */
    private void updatePlaybackState(VideoPlayState state) {
        // 更新主列表的当前可见项
        if (mainListAdapter != null) {
            int selectedPosition = mainListAdapter.getSelectedPosition();
            // -1 means no row is selected, so the main list gets no update.
            if (selectedPosition != -1) {
                mainListAdapter.updateVideoPlayState(state, selectedPosition);
            }
        }

        // 更新预览页面的状态
        if (previewAdapter != null && currentPlayingMedia != null) {
            String mediaId = currentPreviewMediaId != null ? currentPreviewMediaId : currentPlayingMedia.getId();
            previewAdapter.updatePlaybackState(mediaId, state);
        }
    }

    /**
     * 媒体开始播放
     */
    public void onMediaPlaying(CameraMessageBean media) {
        // 如果有其他媒体在播放，先停止
        if (currentPlayingMedia != null && !currentPlayingMedia.getId().equals(media.getId())) {
            // STOP is sent while the old item is still current. The incoming media must be
            // non-null whenever another item is playing, because its id is read here.
            updatePlaybackState(VideoPlayState.STOP);
        }

        this.currentPlayingMedia = media;
        // A null media clears the current item but leaves the preview id unchanged, and the PLAY
        // update then reaches only the main list.
        if (media != null) {
            this.currentPreviewMediaId = media.getId();
        }
        updatePlaybackState(VideoPlayState.PLAY);
    }

    /**
     * 媒体停止播放
     */
    public void onMediaStopped() {
        if (currentPlayingMedia == null) {
            return;
        }

        // STOP is sent before the fields are cleared, so the preview update can still resolve an
        // id.
        updatePlaybackState(VideoPlayState.STOP);
        currentPlayingMedia = null;
        currentPreviewPosition = -1;
        currentPreviewMediaId = null;
    }

    /**
     * 播放状态改变
     */
    public void onPlaybackStateChanged(boolean isPlaying) {
        if (currentPlayingMedia == null) {
            return;
        }

        updatePlaybackState(isPlaying ? VideoPlayState.PLAY : VideoPlayState.PAUSE);
    }

    /**
     * 更新预览页面的媒体ID和位置
     */
    public void setPreviewContext(String mediaId, int position) {
        // This overrides the id set by onMediaPlaying for later preview updates.
        this.currentPreviewMediaId = mediaId;
        this.currentPreviewPosition = position;
    }
}
