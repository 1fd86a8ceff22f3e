package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * The entrance chain's preview step (in no file; written from its chains): a launch that carries
 * a preview or developer version's info (a scanned code) runs that version, so the package step
 * fetches it instead of the released one; it always hands on.
 */
public class PreviewDevelopCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (builder.previewMiniAppInfo != null) {
            GZLLog.i("launch step", "preview version " + builder.previewMiniAppInfo.getVersionCode());
            if (builder.miniApp != null) {
                builder.miniApp.setMiniAppInfo(builder.previewMiniAppInfo);
            }
        }
        return CheckAction.TO_NEXT;
    }
}
