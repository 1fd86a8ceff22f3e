/*
 * Plain data holder for a mini-app account: app id, version string, provider type, icon, name, and
 * an environment version code meant to be one of the VER_ constants. Fields start as null or 0, so
 * a bean that was never set reports VER_PRODUCT.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MiniAppAccountBean {
    public static final int VER_PRODUCT = 0;  // 正式版
    public static final int VER_DEVELOP = 1;  // 灰度版
    public static final int VER_PREVIEW = 2;  // 预览版

    /**
     * Source retention only: where it is applied, lint can flag ints other than 0, 1 and 2, and
     * nothing is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VER_PRODUCT, VER_DEVELOP, VER_PREVIEW})
    public @interface MiniAppVersionType {}
    private String appId;
    private String version;
    private String providerType;

    // miniProgram env version, 0-正式版, 1-灰度版, 2-预览版
    private int envVersion;
    private String miniAppIcon;
    private String miniAppName;

    public String getAppId() {
        return appId;
    }

    public int getEnvVersion() {
        return envVersion;
    }

    public String getMiniAppIcon() {
        return miniAppIcon;
    }

    public String getMiniAppName() {
        return miniAppName;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The parameter is not annotated, so any int is accepted; pass VER_PRODUCT, VER_DEVELOP or
     * VER_PREVIEW.
     */
    public void setEnvVersion(int envVersion) {
        this.envVersion = envVersion;
    }

    public void setMiniAppIcon(String miniAppIcon) {
        this.miniAppIcon = miniAppIcon;
    }

    public void setMiniAppName(String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
