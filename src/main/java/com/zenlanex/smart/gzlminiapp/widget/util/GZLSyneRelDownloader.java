/*
 * Gets a widget view's widgets ready to render: each deploy runs the widget entrance checks
 * (offline package, base library, then the mini app's info, texts and widget package, or the IDE's
 * debug info), which fill in its infos; a deploy that fails is reported to its error callback and
 * to the widget launch tracker. The callback hears, once every deploy is done, whether all
 * succeeded. Written from SyneRelMainView, its only caller.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.widget.check.SyneRelMainEntranceCheck;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaSyneRelError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GZLSyneRelDownloader {
    private final GodzillaSyneRel syneRel;
    @Nullable
    private final MiniAppInfo debugInfo;

    public GZLSyneRelDownloader(GodzillaSyneRel syneRel, @Nullable MiniAppInfo debugInfo) {
        this.syneRel = syneRel;
        this.debugInfo = debugInfo;
    }

    public void downloadWidgets(IGZLResultCallback<Boolean> callback) {
        List<GodzillaSyneRelDeploy> deploys = syneRel.getAllWidgetDeploys();
        if (deploys.isEmpty()) {
            callback.callback(false);
            return;
        }
        AtomicInteger left = new AtomicInteger(deploys.size());
        AtomicBoolean allSucceeded = new AtomicBoolean(true);
        String widgetId = GZLWidgetTrackUtils.getWidgetId(syneRel.getWidgetAppIds());
        for (GodzillaSyneRelDeploy deploy : deploys) {
            BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(deploy)
                    .setExperienceCode(deploy.getExperienceCode())
                    .setSpecificMiniAppVersion(deploy.getMiniAppVersion());
            builder.setWidgetDebug(debugInfo != null);
            new SyneRelMainEntranceCheck(debugInfo).checkEntrance(builder, new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(GZLCheckResult result) {
                    if (result == null || !result.isSuccess) {
                        allSucceeded.set(false);
                        String message = result == null ? null : result.errorMessage;
                        GZLWidgetTrackUtils.gainWidgetInfoFail(widgetId, deploy.getMiniAppInfo(), message);
                        syneRel.callbackError(deploy.getMiniAppId(), deploy.getRealPagePath(),
                                GodzillaSyneRelError.WidgetErrorType.ERROR_REMOTE_FAIL, message, null);
                    }
                    if (left.decrementAndGet() == 0) {
                        callback.callback(allSucceeded.get());
                    }
                }
            });
        }
    }
}
