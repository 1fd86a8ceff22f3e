/*
 * Holds settings that describe a container's environment, such as directories, version strings and
 * identifiers. Its getters and setters do no validation, so every unset string reads as null and
 * miniAppType reads as 0. Subclasses must supply the content view width and height and a device
 * level. TUNIContext supplies a default subclass when none is set, and TUNIReportUtils reads envId
 * from it as the context id of every report.
 */
package com.calverex.android.universal.base;

public abstract class TUNIExtraEnv {

    private String baseLibVersion;
    /**
     * Becomes the contextId of each TUNIReportUtils report. It stays null in the default instance
     * unless setEnvId is called on it.
     */
    private String envId;
    private String tempDir;
    private String assetsDir;
    private String cacheDir;
    private String commonDir;
    private String userDataDir;
    /**
     * Primitive, so it reads 0 until set rather than null like the other fields.
     */
    private int miniAppType;
    private String containerVersion;
    private String envVersion;
    private String statSignalKey;
    private String traceId;
    private String channelId;
    private String productId;

    public TUNIExtraEnv() {
    }

    public String getAssetsDir() {
        return this.assetsDir;
    }

    public String getBaseLibVersion() {
        return this.baseLibVersion;
    }

    public String getCacheDir() {
        return this.cacheDir;
    }

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Still returns the stored value; the deprecation does not change behaviour.
     */
    @Deprecated
    public String getCommonDir() {
        return this.commonDir;
    }

    /**
     * Abstract so each container reports its own measured size. TUNIContext's default
     * implementation returns 0 for both dimensions.
     */
    public abstract int getContentViewHeight();

    public abstract int getContentViewWidth();

    public String getContainerVersion() {
        return this.containerVersion;
    }

    public abstract String getDeviceLevel();

    public String getEnvId() {
        return this.envId;
    }

    public String getEnvVersion() {
        return this.envVersion;
    }

    public int getMiniAppType() {
        return this.miniAppType;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getStatSignalKey() {
        return this.statSignalKey;
    }

    public String getTempDir() {
        return this.tempDir;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUserDataDir() {
        return this.userDataDir;
    }

    public void setAssetsDir(String assetsDir) {
        this.assetsDir = assetsDir;
    }

    public void setBaseLibVersion(String baseLibVersion) {
        this.baseLibVersion = baseLibVersion;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Deprecated
    public void setCommonDir(String commonDir) {
        this.commonDir = commonDir;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }

    public void setEnvVersion(String envVersion) {
        this.envVersion = envVersion;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatSignalKey(String statSignalKey) {
        this.statSignalKey = statSignalKey;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserDataDir(String userDataDir) {
        this.userDataDir = userDataDir;
    }
}
