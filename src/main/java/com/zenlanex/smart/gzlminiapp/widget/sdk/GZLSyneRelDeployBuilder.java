/*
 * Builds a widget deploy from separate settings (the widget dialog's bundle) or from a widget link,
 * godzilla://<miniAppId>/<page>?<settings>, which the home cards and the dialog's miniUrl give. The
 * link's settings are the dialog's keys: syneRelStyle, miniVersionType, miniAppVersion (or
 * miniprogramVersion), miniDeviceId, miniGroupId, miniDisplayMode, miniAutoCache, miniDisablePadding,
 * miniInterceptTouch and channelId; the page keeps the whole query for the widget page.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Each field starts at the value a deploy gets when neither the link nor the caller sets it. These
 * defaults are: style ratio 1.0, auto cache on, display mode 1, group id 0, padding and touch
 * interception off, no extra bundle, and a content size of 0 by 0.
 */
public class GZLSyneRelDeployBuilder {
    private String miniAppId;
    private String channelId;
    private String pagePath;
    private String deviceId;
    private long groupId;
    private String miniVersionType;
    private String miniAppVersion;
    private GodzillaSyneRelStyle widgetStyle = GodzillaSyneRelStyle.CUSTOM(1.0f);
    private boolean autoCache = true;
    private boolean disablePadding;
    private boolean interceptTouch;
    private int widgetDisplayMode = 1;
    private int contentWidth;
    private int contentHeight;
    private Bundle extraParams;

    /**
     * Builders come only from the two factories below.
     */
    private GZLSyneRelDeployBuilder() {
    }

    /**
     * Nothing is preset here; every value comes from the setters.
     */
    public static GZLSyneRelDeployBuilder newBuilderByParams() {
        return new GZLSyneRelDeployBuilder();
    }

    public static GZLSyneRelDeployBuilder newBuilderByUrl(String url) {
        GZLSyneRelDeployBuilder builder = new GZLSyneRelDeployBuilder();
        // An empty link leaves only defaults, and build then returns null because no mini app id
        // is set.
        if (TextUtils.isEmpty(url)) {
            return builder;
        }
        Uri uri = Uri.parse(url);
        builder.miniAppId = uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        String query = uri.getEncodedQuery();
        // The encoded query is appended unchanged, so the widget page receives the settings
        // exactly as written, escapes included. The settings below are read from the same query in
        // decoded form.
        builder.pagePath = TextUtils.isEmpty(query) ? path : path + "?" + query;
        builder.channelId = uri.getQueryParameter("channelId");
        builder.deviceId = uri.getQueryParameter("miniDeviceId");
        String groupId = uri.getQueryParameter("miniGroupId");
        // A group id that is not a whole number is skipped and the id stays 0.
        if (!TextUtils.isEmpty(groupId)) {
            try {
                builder.groupId = Long.parseLong(groupId);
            } catch (NumberFormatException ignored) {
            }
        }
        builder.miniVersionType = uri.getQueryParameter("miniVersionType");
        builder.miniAppVersion = uri.getQueryParameter("miniAppVersion");
        // miniprogramVersion is read only when miniAppVersion is absent or empty.
        if (TextUtils.isEmpty(builder.miniAppVersion)) {
            builder.miniAppVersion = uri.getQueryParameter("miniprogramVersion");
        }
        // An absent or empty style keeps the 1.0 ratio default.
        builder.setWidgetStyle(uri.getQueryParameter("syneRelStyle"));
        String displayMode = uri.getQueryParameter("miniDisplayMode");
        // A display mode that is not an integer keeps the default 1.
        if (!TextUtils.isEmpty(displayMode)) {
            try {
                builder.widgetDisplayMode = Integer.parseInt(displayMode);
            } catch (NumberFormatException ignored) {
            }
        }
        // Auto cache stays on unless the value is false (in any case) or 0, so an absent or
        // unrecognised value keeps it on.
        builder.autoCache = !"false".equalsIgnoreCase(uri.getQueryParameter("miniAutoCache"))
                && !"0".equals(uri.getQueryParameter("miniAutoCache"));
        // This flag and the next work the opposite way: each is off unless its value is true (in
        // any case) or 1.
        builder.disablePadding = "true".equalsIgnoreCase(uri.getQueryParameter("miniDisablePadding"))
                || "1".equals(uri.getQueryParameter("miniDisablePadding"));
        builder.interceptTouch = "true".equalsIgnoreCase(uri.getQueryParameter("miniInterceptTouch"))
                || "1".equals(uri.getQueryParameter("miniInterceptTouch"));
        return builder;
    }

    public GZLSyneRelDeployBuilder setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
        return this;
    }

    public GZLSyneRelDeployBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public GZLSyneRelDeployBuilder setPagePath(String pagePath) {
        this.pagePath = pagePath;
        return this;
    }

    public GZLSyneRelDeployBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GZLSyneRelDeployBuilder setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public GZLSyneRelDeployBuilder setMiniVersionType(String miniVersionType) {
        this.miniVersionType = miniVersionType;
        return this;
    }

    public GZLSyneRelDeployBuilder setMiniAppVersion(String miniAppVersion) {
        this.miniAppVersion = miniAppVersion;
        return this;
    }

    public GodzillaSyneRelStyle getWidgetStyle() {
        return widgetStyle;
    }

    public void setWidgetStyle(GodzillaSyneRelStyle widgetStyle) {
        // Null restores the 1.0 ratio default instead of being stored.
        this.widgetStyle = widgetStyle == null ? GodzillaSyneRelStyle.CUSTOM(1.0f) : widgetStyle;
    }

    /** A style by its name or ratio; none keeps the style set so far. */
    public GZLSyneRelDeployBuilder setWidgetStyle(@Nullable String widgetStyle) {
        if (!TextUtils.isEmpty(widgetStyle)) {
            // Whatever getStyleByName returns for the name replaces the current style.
            this.widgetStyle = GodzillaSyneRelStyle.getStyleByName(widgetStyle);
        }
        return this;
    }

    public GZLSyneRelDeployBuilder setMiniAutoCache(boolean autoCache) {
        this.autoCache = autoCache;
        return this;
    }

    public GZLSyneRelDeployBuilder setWidgetDisplayMode(int widgetDisplayMode) {
        this.widgetDisplayMode = widgetDisplayMode;
        return this;
    }

    public GZLSyneRelDeployBuilder setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
        return this;
    }

    public GZLSyneRelDeployBuilder setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    public GZLSyneRelDeployBuilder setExtraParams(Bundle extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    /**
     * The version type by name: none or "release" is the release, "experience" or "preview" the
     * preview, any other a development version.
     */
    private static GodzillaSyneRelVersionType versionType(String name) {
        // The comparisons are exact and case-sensitive, so "Release" or "trial" fall through to
        // the development version.
        if (TextUtils.isEmpty(name) || "release".equals(name)) {
            return GodzillaSyneRelVersionType.VERSION_RELEASE;
        }
        if ("experience".equals(name) || "preview".equals(name)) {
            return GodzillaSyneRelVersionType.VERSION_PREVIEW;
        }
        return GodzillaSyneRelVersionType.VERSION_DEVELOP;
    }

    /** No deploy without a mini app id. */
    @Nullable
    public GodzillaSyneRelDeploy build() {
        // An empty string counts as missing, the same as null.
        if (TextUtils.isEmpty(miniAppId)) {
            return null;
        }
        GodzillaSyneRelDeploy deploy = new GodzillaSyneRelDeploy(miniAppId, channelId, pagePath,
                versionType(miniVersionType), widgetStyle);
        // For a preview, the raw type name is also kept as the experience code, so an "experience"
        // deploy and a "preview" deploy differ there. Other types leave the code unset.
        if (deploy.getVersionType() == GodzillaSyneRelVersionType.VERSION_PREVIEW) {
            deploy.setExperienceCode(miniVersionType);
        }
        // Every remaining setting is copied whether or not it was set, so unset ones carry their
        // field defaults, e.g. group id 0 and content size 0 by 0.
        deploy.setMiniAppVersion(miniAppVersion);
        deploy.setDeviceId(deviceId);
        deploy.setGroupId(groupId);
        deploy.setWidgetDisplayMode(widgetDisplayMode);
        deploy.setContentSize(contentWidth, contentHeight);
        deploy.setAutoCache(autoCache);
        deploy.setDisablePadding(disablePadding);
        deploy.setInterceptTouch(interceptTouch);
        deploy.setExtraParams(extraParams);
        return deploy;
    }
}
