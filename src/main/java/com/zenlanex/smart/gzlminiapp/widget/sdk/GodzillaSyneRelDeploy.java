/*
 * One mini app's widget as a widget view shows it: the mini app (id, channel, device or group), the
 * page and the version asked for, its card style and size settings, and its callbacks. Once the
 * widget view starts it, the checks fill in its mini app and base library infos, and its API channel
 * serves the page's calls. Written from the widget views, pages, card providers and the checks, which
 * see it as a SyneRelDelegate.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.widget.bean.SyneRelConfig;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.channel.WidgetApiChannel;
import com.zenlanex.smart.gzlminiapp.widget.config.SyneRelConfigManager;

public class GodzillaSyneRelDeploy implements SyneRelDelegate {
    private final String miniAppId;
    private final String channelId;
    private final String pagePath;
    private final GodzillaSyneRelVersionType versionType;
    private GodzillaSyneRelStyle widgetStyle;
    private String miniAppVersion;
    private String deviceId;
    private long groupId;
    private int widgetDisplayMode = 1;
    private int contentWidth;
    private int contentHeight;
    private boolean autoCache = true;
    private boolean disablePadding;
    private boolean interceptTouch;
    private boolean scanQRCode;
    private String experienceCode;
    private Bundle extraParams;
    private GZLLogManager logManager = new GZLLogManager();
    private IGodzillaSyneRelLifecycleCallback lifecycleCallback;
    private IGodzillaSyneRelErrorCallback errorCallback;
    private MiniAppInfo miniAppInfo;
    private MiniAppFrameworkInfo frameworkInfo;
    private Context context;
    private String widgetId;
    private WidgetApiChannel apiChannel;

    public GodzillaSyneRelDeploy(String miniAppId, String channelId, String pagePath,
                                 GodzillaSyneRelVersionType versionType, GodzillaSyneRelStyle widgetStyle) {
        this.miniAppId = miniAppId;
        this.channelId = channelId;
        this.pagePath = pagePath;
        this.versionType = versionType == null ? GodzillaSyneRelVersionType.VERSION_RELEASE : versionType;
        this.widgetStyle = widgetStyle == null ? GodzillaSyneRelStyle.CUSTOM(1.0f) : widgetStyle;
    }

    /**
     * The id of the widget view that shows it, under which the launch tracker keeps the widget's
     * steps; its mini app's id until a widget view takes it.
     */
    @Override
    public String getWidgetId() {
        return widgetId != null ? widgetId : miniAppId;
    }

    @Override
    public String getMiniAppId() {
        return miniAppId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPagePath() {
        return pagePath;
    }

    /**
     * The page without its query and leading slash; without a page, the entry page that the
     * widget package's config names once the package is there.
     */
    public String getRealPagePath() {
        String path = pagePath == null ? "" : pagePath;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path) && miniAppInfo != null) {
            SyneRelConfig config = SyneRelConfigManager.parseWidgetConfigJson(miniAppInfo);
            if (config != null && config.getEntryWidgetPath() != null) {
                path = config.getEntryWidgetPath();
            }
        }
        return path;
    }

    public GodzillaSyneRelVersionType getVersionType() {
        return versionType;
    }

    /** The version the info names once it is known, else the one asked for. */
    public String getMiniAppVersion() {
        if (miniAppInfo != null && !TextUtils.isEmpty(miniAppInfo.getVersionCode())) {
            return miniAppInfo.getVersionCode();
        }
        return miniAppVersion;
    }

    public GodzillaSyneRelStyle getWidgetStyle() {
        return widgetStyle;
    }

    /** The style the card is laid out with. */
    public GodzillaSyneRelStyle getRealStyle() {
        return widgetStyle;
    }

    /** How wide the widget view that shows it is laid out, as GodzillaSyneRel's display mode. */
    public int getWidgetDisplayMode() {
        return widgetDisplayMode;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public boolean miniAutoCache() {
        return autoCache;
    }

    public boolean isMiniDisablePadding() {
        return disablePadding;
    }

    public boolean isInterceptTouch() {
        return interceptTouch;
    }

    public boolean isScanQRCode() {
        return scanQRCode;
    }

    public void setScanQRCode(boolean scanQRCode) {
        this.scanQRCode = scanQRCode;
    }

    public String getExperienceCode() {
        return experienceCode;
    }

    public void setExperienceCode(String experienceCode) {
        this.experienceCode = experienceCode;
    }

    public GZLLogManager getLogManager() {
        return logManager;
    }

    public void setLogManager(GZLLogManager logManager) {
        this.logManager = logManager;
    }

    public IGodzillaSyneRelLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    public void setLifecycleCallback(IGodzillaSyneRelLifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public IGodzillaSyneRelErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(IGodzillaSyneRelErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    @Override
    public void setMiniAppInfo(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
    }

    @Override
    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    @Override
    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public Context getContext() {
        return context;
    }

    /** The widget view that shows this deploy hands it its context and its tracker id. */
    void attach(Context context, String widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    /**
     * The channel of the page's API calls, made on first use with the deploy's extra parameters and
     * its device or group.
     */
    public WidgetApiChannel getApiChannel() {
        if (apiChannel == null) {
            Bundle extra = extraParams == null ? new Bundle() : new Bundle(extraParams);
            if (!TextUtils.isEmpty(deviceId)) {
                extra.putString("deviceId", deviceId);
            }
            if (groupId != 0) {
                extra.putLong("groupId", groupId);
            }
            apiChannel = new WidgetApiChannel(this, extra);
        }
        return apiChannel;
    }

    void setWidgetStyle(GodzillaSyneRelStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
    }

    void setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    void setWidgetDisplayMode(int widgetDisplayMode) {
        this.widgetDisplayMode = widgetDisplayMode;
    }

    void setContentSize(int contentWidth, int contentHeight) {
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    void setAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
    }

    void setDisablePadding(boolean disablePadding) {
        this.disablePadding = disablePadding;
    }

    void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    void setExtraParams(Bundle extraParams) {
        this.extraParams = extraParams;
    }
}
