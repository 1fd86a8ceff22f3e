/*
 * Holds the state of the cloud playback right-hand menu: whether download and delete are enabled,
 * whether either is in progress, and whether the device reports AI detection. The setters only
 * store and log their value, and nothing here reads the enable flags, so callers must apply them.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import builders.BuilderTextKt;

import labels.ConcatLabelledStrings;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;

public class CloudRightMenuAssist {

    private static final String TAG = "[CLOUD]CloudRightMenuAssist";

    /**
     * Both actions start enabled and idle.
     */
    private boolean mEnableDownload = true;
    private boolean mEnableDelete = true;
    private boolean mDownloading = false;
    private boolean mDeleting = false;

    /**
     * 是否有AITag
     */
    private boolean mHasEventAiTag = false;

    public CloudRightMenuAssist() {
    }

    public boolean hasEventAiTag() {
        return mHasEventAiTag;
    }

    public boolean isDeleting() {
        return mDeleting;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public void setDeleting(boolean deleting) {
        mDeleting = deleting;
        // The in-progress flags are logged after they are stored, while the enable flags are
        // logged before.
        BuilderTextKt.appendAndLog(new StringBuilder("setDeleting,"), mDeleting, TAG);
    }

    public void setDownloading(boolean downloading) {
        mDownloading = downloading;
        BuilderTextKt.appendAndLog(new StringBuilder("setDownloading,"), mDownloading, TAG);
    }

    public void setEnableDelete(boolean enableDelete) {
        ConcatLabelledStrings.logLabelled("setEnableDelete=", TAG, enableDelete);
        mEnableDelete = enableDelete;
    }

    public void setEnableDownload(boolean enableDownload) {
        ConcatLabelledStrings.logLabelled("setEnableDownload=", TAG, enableDownload);
        mEnableDownload = enableDownload;
    }

    public void updateAITagData(AIDetectConfigBean aiDetectConfigBean) {
        // Resets first, so a null config turns the tag off instead of keeping a value from an
        // earlier config.
        mHasEventAiTag = false;
        if (null == aiDetectConfigBean) {
            return;
        }

        mHasEventAiTag = aiDetectConfigBean.isAiDevice();
    }

}
