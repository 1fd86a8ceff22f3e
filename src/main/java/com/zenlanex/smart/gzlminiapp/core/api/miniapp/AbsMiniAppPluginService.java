package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Map;

/**
 * The mini app's own calls that the TUNI plug-ins hand to the container: leaving it or a widget,
 * going back to the mini app that opened it, its enter and launch options, the capsule button's
 * bounds and its board's title and icon. Written from its implementation.
 */
public abstract class AbsMiniAppPluginService extends MicroService {
    public abstract void onPluginExit();

    public abstract Map<String, Object> getPermissionConfig();

    public abstract Map<String, Object> getEnterOptionsSync(@NonNull String appId, @Nullable String extraId);

    public abstract Map<String, Object> getLaunchOptionsSync(@NonNull String appId, @Nullable String extraId);

    public abstract void exitMiniProgram(@NonNull TUNIContext bridgeCtx, IGZLResultCallback2<TUNIPluginError> callback);

    public abstract void navigateBackMiniApp(@NonNull TUNIContext bridgeCtx, @Nullable Map<String, Object> result,
                                             IGZLResultCallback2<TUNIPluginError> callback);

    public abstract CapsuleButtonRect getMenuButtonBoundingClientRectSync(TUNIContext ctx);

    public abstract Map<String, Object> setBoardIconSync(@NonNull String url, @NonNull String appId, @Nullable String extraId);

    public abstract Map<String, Object> hideBoardTitleIconSync(@NonNull String appId, @Nullable String extraId);

    public abstract Map<String, Object> showBoardTitleIconSync(@NonNull String appId, @Nullable String extraId);

    public abstract void setBoardTitle(@NonNull String title, @NonNull String appId, @Nullable String extraId,
                                       IGZLResultCallback2<TUNIPluginError> callback);

    public abstract Map<String, Object> setBoardTitleSync(@NonNull String title, @NonNull String appId, @Nullable String extraId);

    public abstract void exitSyneRel(TUNIContext ctx);

    /** The mini app's account: its id, version and environment. */
    @Nullable
    public abstract com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean getMiniAppAccount(@NonNull TUNIContext ctx);
}
