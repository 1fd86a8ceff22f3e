package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * A widget as the container's checks and package download see it: its id, the mini app it shows
 * (id, channel, group, info) and the base library it runs on. Written from those callers.
 */
public interface SyneRelDelegate {
    String getWidgetId();

    String getMiniAppId();

    String getChannelId();

    long getGroupId();

    MiniAppInfo getMiniAppInfo();

    void setMiniAppInfo(MiniAppInfo miniAppInfo);

    MiniAppFrameworkInfo getFrameworkInfo();

    void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo);
}
