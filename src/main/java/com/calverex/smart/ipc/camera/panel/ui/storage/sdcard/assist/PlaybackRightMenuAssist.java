/*
 * Holds the playback menu's download and delete state as plain flags set from outside, plus
 * pass-throughs to the presenter. Nothing here reads the flags back together or enforces an order
 * between them.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

/**
 * 负责右侧菜单栏关联方法
 */
public class PlaybackRightMenuAssist {
    /**
     * Both support flags start false and change only through setSupportDownload, which always sets
     * them together.
     */
    private boolean isSupportDownload;
    private boolean isSupportDeleteByDay;

    private final IPlayBackPresenter mPresenter;
    private final static String TAG = "[PLAYBACK]PlaybackRightMenuAssist";
    /**
     * Enable flags start true and the in-progress flags start false. Each has its own setter, so a
     * caller must clear downloading or deleting itself when the work ends.
     */
    private boolean mEnableDownload = true, mEnableDelete = true, mDownloading = false, mDeleting = false;

    public PlaybackRightMenuAssist(IPlayBackPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public boolean isDeleting() {
        return mDeleting;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public boolean isSupportRecordSet() {
        return mPresenter.isSupportRecordSet();
    }

    public void setDeleting(boolean deleting) {
        mDeleting = deleting;
        L.i(TAG, "setDeleting," + mDeleting);
    }

    public void setDownloading(boolean downLoading) {
        mDownloading = downLoading;
        L.i(TAG, "setDownloading," + mDownloading);
    }

    public void setEnableDelete(boolean enable) {
        L.i(TAG, "setEnableDelete=" + enable);
        mEnableDelete = enable;
    }

    public void setEnableDownload(boolean enable) {
        L.i(TAG, "setEnableDownload=" + enable);
        mEnableDownload = enable;
    }

    public void setSupportDownload(boolean isSupportDownload, boolean isSupportDeleteByDay) {
        L.i(TAG, "setSupportDownload, supportDownload=" + isSupportDownload + ",supportDeleteByDay=" + isSupportDeleteByDay);
        this.isSupportDownload = isSupportDownload;
        this.isSupportDeleteByDay = isSupportDeleteByDay;
    }
}
