package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;

/**
 * The head of the entrance chains (in no file; written from its chains): a mini app opened with a
 * kept copy of its info (the device's store) starts from it, so the later checks see the mini
 * app's info before the cloud answers; it always hands on.
 */
public class GZLOfflineCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (builder.miniApp != null && builder.miniApp.getMiniAppInfo() == null) {
            MiniAppInfo kept = GZLStorageManager.getLocalMiniAppInfo(builder.miniApp.getMiniAppId(), builder.miniApp.getChannelId());
            if (kept != null && !kept.isRemoved()) {
                builder.miniApp.setMiniAppInfo(kept);
            }
        }
        return CheckAction.TO_NEXT;
    }
}
