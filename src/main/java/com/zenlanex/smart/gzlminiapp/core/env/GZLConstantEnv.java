/*
 * The environment that a mini app's pages are described by (GzlConstants): the device
 * (DeviceInfo, measured at initEnv and again when asked), the safe insets of the last container
 * page that opened (initSafeInsets), the system and app in the theme a mini app chose (SystemInfo)
 * and the launch's device type (devType, 1 unless the launch says otherwise). getInstance is the
 * app's; createConstantEnv measures a new one. Written from its callers.
 */
package com.zenlanex.smart.gzlminiapp.core.env;

import android.app.Activity;
import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class GZLConstantEnv {
    private static final GZLConstantEnv INSTANCE = new GZLConstantEnv();

    private volatile DeviceInfo deviceInfo;
    private volatile SafeInsets safeInsets;
    private volatile int devType = 1;

    public static GZLConstantEnv getInstance() {
        return INSTANCE;
    }

    /**
     * A new environment, measured now from the application; its safe insets are the ones last
     * measured on a page, else none.
     */
    public static GZLConstantEnv createConstantEnv() {
        GZLConstantEnv env = new GZLConstantEnv();
        env.initEnv(GZLMiniAppUtil.getApplication());
        env.safeInsets = INSTANCE.safeInsets != null ? INSTANCE.safeInsets : new SafeInsets();
        return env;
    }

    public void initEnv(Context context) {
        deviceInfo = new DeviceInfo(context);
    }

    /** The device as measured at the last initEnv; null before it. */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The device measured again when asked (or never measured yet), else as measured before. */
    public DeviceInfo getDeviceInfoNew(Context context, boolean update) {
        if (update || deviceInfo == null) {
            initEnv(context);
        }
        return deviceInfo;
    }

    /** The device measured again for a page of the mini app. */
    public DeviceInfo getDeviceInfoNew(Context context, boolean isFullScreen, MiniApp miniApp) {
        return getDeviceInfoNew(context, true);
    }

    public void initSafeInsets(Activity activity) {
        safeInsets = SafeInsets.computeCurrent(activity);
    }

    public SafeInsets getSafeInsets() {
        return safeInsets;
    }

    /** The system and app, in the theme of the mini app (the app's own for none). */
    public SystemInfo getSystemInfo(String miniAppId) {
        return new SystemInfo(GZLMiniAppUtil.getApplication(), AppThemeUtil.getThemeConfigUtil(miniAppId).isAppCurrentDark());
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    /** The capsule (more and close buttons) as laid out at the navigation bar's right end, in dp. */
    private static final int CAPSULE_WIDTH = 87;
    private static final int CAPSULE_HEIGHT = 32;
    private static final int CAPSULE_MARGIN_RIGHT = 7;

    /**
     * Where the capsule sits on the page, in dp: at the right end of the navigation bar, centred in
     * it, below the status bar unless the page is a window of its own (pad, split screen, another
     * app's page), which has none.
     */
    public com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect getCapsuleButtonRect(Context context, boolean isWindow) {
        DeviceInfo info = getDeviceInfoNew(context, false);
        com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect rect = new com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect();
        rect.width = CAPSULE_WIDTH;
        rect.height = CAPSULE_HEIGHT;
        rect.right = info.getScreenWidth() - CAPSULE_MARGIN_RIGHT;
        rect.left = rect.right - CAPSULE_WIDTH;
        rect.top = (isWindow ? 0 : info.getStatusHeight()) + Math.max(0, (info.getNavbarHeight() - CAPSULE_HEIGHT) / 2);
        rect.bottom = rect.top + CAPSULE_HEIGHT;
        return rect;
    }
}
