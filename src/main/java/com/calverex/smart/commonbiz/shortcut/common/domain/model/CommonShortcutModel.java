/*
 * Describes one common shortcut (label, icon URL, target URL, extras) and serves as the Params
 * handed to the shortcut plugin. Instances come only from Builder, which validates the required
 * fields in build. Everything is final except the icon, which starts null and is filled in later
 * through setIcon. The launch intent targets a fixed component inside the owner context's package.
 * The shortcut id is the prefix plus the caller's id, so the same id always maps to the same
 * pinned shortcut.
 */
package com.calverex.smart.commonbiz.shortcut.common.domain.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public class CommonShortcutModel implements IShortcutPlugin.Params {

    public static final String EXTRA_KEY_TARGET_URL = "shortcut_target_url";

    private static final String COMMON_SHORTCUT_ID_PREFIX = "common_shortcut_";
    private static final String DEFAULT_COMPONENT_CLZ_NAME = "com.calverex.smart.hometab.activity.shortcut";

    private final Context context;
    private final String id;
    private final String label;
    private final String iconUrl;
    /**
     * Volatile so a bitmap set on one thread is seen by a thread that later calls icon().
     */
    private volatile Bitmap icon;
    private final String targetUrl;
    private final Bundle extParams;

    @Override
    public Bundle getExtParams() {
        return extParams;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Context getOwnerContext() {
        return context;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public Bitmap icon() {
        return icon;
    }

    /**
     * Returns a new intent on every call, so callers may modify it freely.
     */
    @Override
    public Intent launchIntent() {
        Intent intent = new Intent();
        return intent.setComponent(new ComponentName(context, DEFAULT_COMPONENT_CLZ_NAME));
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * For an id of "42" this returns "common_shortcut_42".
     */
    @Override
    public String shortcutId() {
        return COMMON_SHORTCUT_ID_PREFIX.concat(id);
    }

    private CommonShortcutModel(Builder builder) {
        this.context = builder.context;
        this.id = builder.id;
        this.label = builder.label;
        this.iconUrl = builder.iconUrl;
        this.targetUrl = builder.targetUrl;
        this.extParams = builder.extParams;
    }

    /**
     * Context, id and target URL are fixed at construction; the label defaults to an empty string,
     * while the icon URL and extras stay null unless set.
     */
    public static class Builder {
        private final Context context;
        private final String id;
        private String label = "";
        private String iconUrl;
        private String targetUrl;
        private Bundle extParams;

        public Builder(@NonNull Context context,@NonNull  String id, @NonNull String targetUrl) {
            this.context = context;
            this.id = id;
            this.targetUrl = targetUrl;
        }

        public CommonShortcutModel build() {
            check();
            return new CommonShortcutModel(this);
        }

        /**
         * The NonNull annotations are not enforced at runtime, so null or empty values are caught
         * only here, when build runs; the label and icon URL are not checked.
         */
        private void check() {
            if (context == null) {
                throw new IllegalArgumentException("context cannot be null!");
            }
            if (TextUtils.isEmpty(id)) {
                throw new IllegalArgumentException("id cannot be empty!");
            }
            if (TextUtils.isEmpty(targetUrl)) {
                throw new IllegalArgumentException("targetUrl cannot be empty!");
            }
        }

        public Builder extParams(Bundle extParams) {
            this.extParams = extParams;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }
    }
}
