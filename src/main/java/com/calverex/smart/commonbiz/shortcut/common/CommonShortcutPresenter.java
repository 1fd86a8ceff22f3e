/*
 * Drives pinning of common shortcuts to the launcher. requestPinShortcut first checks whether a
 * shortcut with the same id is already pinned. If not, it shows a hint toast and calls
 * createPinShortcut, which may load the icon on an IO thread before pinning. The pin runs as the
 * PinCommonShortcut use case through the UseCaseHandler, and its outcome goes to the view's
 * success or failure callback.
 */
package com.calverex.smart.commonbiz.shortcut.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.common.domain.ShortcutIconLoader;
import com.calverex.smart.commonbiz.shortcut.common.domain.model.CommonShortcutModel;
import com.calverex.smart.commonbiz.shortcut.common.domain.usecase.PinCommonShortcut;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;
import java.util.Objects;

import androidx.core.content.pm.ShortcutManagerCompat;

public class CommonShortcutPresenter implements Contract.Presenter {
    private static final String TAG = "CommonShortcutPresenter";
    private final PinCommonShortcut mPinCommonShortcut;
    private final UseCaseHandler mUseCaseHandler;
    private final Contract.View mView;

    @SuppressLint({"RestrictedApi"})
    public CommonShortcutPresenter(UseCaseHandler useCaseHandler, Contract.View view, PinCommonShortcut pinCommonShortcut) {
        Objects.requireNonNull(useCaseHandler, "useCaseHandler cannot be null!");
        this.mUseCaseHandler = useCaseHandler;
        Objects.requireNonNull(pinCommonShortcut, "pinCommonShortcut cannot be null!");
        this.mPinCommonShortcut = pinCommonShortcut;
        Objects.requireNonNull(view, "view cannot be null!");
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * Wraps params in the use case's request values. The callbacks only forward the outcome to the
     * view, so any further UI response belongs to the view.
     */
    private void executePin(final IShortcutPlugin.Params params) {
        this.mUseCaseHandler.execute(this.mPinCommonShortcut, new PinCommonShortcut.RequestValues(params), new UseCase.UseCaseCallback<PinCommonShortcut.ResponseValue>() {
            @Override
            public void onError(Throwable e) {
                L.e(CommonShortcutPresenter.TAG, "onError");
                CommonShortcutPresenter.this.mView.onShortcutCreateFailed();
            }

            @Override
            public void onSuccess(PinCommonShortcut.ResponseValue responseValue) {
                L.d(CommonShortcutPresenter.TAG, "onSuccess");
                CommonShortcutPresenter.this.mView.onShortcutCreateSuccess();
            }
        });
    }

    /**
     * Asks the ActivityManager for the launcher's large icon size in pixels, and returns 0 when
     * the service is unavailable or the call throws.
     */
    private int launcherIconSize(Context context) {
        int size;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                size = activityManager.getLauncherLargeIconSize();
                return size;
            }
        } catch (Exception e) {
            L.w(TAG, "launcherIconSize failed: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Posts the toast to the UI thread so it shows whatever thread the caller is on. The message
     * is formatted with the launcher app's name, and any failure is only logged.
     */
    private void showEnableShortcutPermissionTip(final IShortcutPlugin.Params params) {
        if (params == null) {
            return;
        }
        final Context ownerContext = params.getOwnerContext();
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ToastUtil.shortToast(ownerContext, ownerContext.getString(com.calverex.smart.commonbiz.shortcut.R.string.thing_device_shortcut_create_dialog_tip, new Object[]{MicroContext.getLauncherApplicationAgent().getAppName()}));
                } catch (Throwable e) {
                    L.e(CommonShortcutPresenter.TAG, e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public boolean canPinShortcut(Context context, IShortcutPlugin.Params params) {
        L.d(TAG, "canPinShortcut");
        return isRequestPinShortcutSupported(context);
    }

    @Override
    public void createPinShortcut(final IShortcutPlugin.Params params) {
        L.d(TAG, "createPinShortcut");
        if (params instanceof CommonShortcutModel) {
            final CommonShortcutModel commonShortcutModel = (CommonShortcutModel) params;
            // Load the icon off the main thread before pinning when only its URL is known
            if (!TextUtils.isEmpty(commonShortcutModel.getIconUrl()) && commonShortcutModel.icon() == null) {
                final int launcherIconSize = launcherIconSize(commonShortcutModel.getOwnerContext());
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Decoding runs on the IO thread, sized to the launcher icon. The bitmap
                        // then goes back to the UI thread, where the icon is set before executePin
                        // so the use case sees it.
                        final Bitmap decodeFromUrl = ShortcutIconLoader.decodeFromUrl(commonShortcutModel.getIconUrl(), launcherIconSize);
                        ThreadEnv.ui().execute(new Runnable() {
                            @Override
                            public void run() {
                                commonShortcutModel.setIcon(decodeFromUrl);
                                CommonShortcutPresenter.this.executePin(commonShortcutModel);
                            }
                        });
                    }
                });
                // Returning here keeps the pin from running twice: once now without an icon, and
                // again after the load finishes.
                return;
            }
        }
        // Non-common params, or a model that already has an icon or has no icon URL, are pinned
        // immediately.
        executePin(params);
    }

    /**
     * Returns true only when pin requests are supported, the device runs API 26 or newer, and a
     * pinned shortcut's id equals params.shortcutId(). TextUtils.equals also treats two null ids
     * as equal.
     */
    @Override
    public boolean hasPinnedShortcut(Context context, IShortcutPlugin.Params params) {
        L.d(TAG, "hasPinnedShortcut");
        if (isRequestPinShortcutSupported(context)) {
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService("shortcut");
                if (shortcutManager != null) {
                    List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                    String shortcutId = params.shortcutId();
                    for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                        if (TextUtils.equals(shortcutInfo.getId(), shortcutId)) {
                            L.d(TAG, "matched shortcut id: " + shortcutId);
                            return true;
                        }
                    }
                }
            } else {
                L.w(TAG, "hasPinnedShortcut is not support at below Android API 26.");
            }
        }
        return false;
    }

    @Override
    public boolean isRequestPinShortcutSupported(Context context) {
        L.d(TAG, "isRequestPinShortcutSupported");
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    /**
     * Returns false when a matching shortcut is already pinned, after telling the view through
     * onHasPinnedShortcut. True only means the request was started, since the pin result arrives
     * later through the view callbacks.
     */
    @Override
    public boolean requestPinShortcut(IShortcutPlugin.Params params) {
        L.d(TAG, "requestPinShortcut");
        if (hasPinnedShortcut(params.getOwnerContext(), params)) {
            L.d(TAG, "hasPinnedShortcut? true");
            this.mView.onHasPinnedShortcut(params);
            return false;
        }
        // The hint is shown before pinning starts, so it appears even if the pin later fails.
        showEnableShortcutPermissionTip(params);
        createPinShortcut(params);
        return true;
    }

    @Override
    public void start() {
        L.d(TAG, "start");
    }
}
