package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

/**
 * The entrance chain's function-app step (in no file; written from GZLMainEntranceCheck): a launch
 * that opens a function page (its functional URL) is logged with it; the function apps' packages
 * are fetched by the launch graph when the page opens, so it hands on.
 */
public class GZLFunctionalsPackageCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (!TextUtils.isEmpty(builder.functionalUrl)) {
            GZLLog.i("launch step", "function page " + builder.functionalUrl);
        }
        return CheckAction.TO_NEXT;
    }
}
