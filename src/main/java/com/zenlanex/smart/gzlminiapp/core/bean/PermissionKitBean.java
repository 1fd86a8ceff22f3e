package com.zenlanex.smart.gzlminiapp.core.bean;

/**
 * A plugin kit and its version, for which the cloud's permission configuration is asked.
 */
public class PermissionKitBean {
    private String kitName;
    private String kitVersion;

    public PermissionKitBean(String kitName, String kitVersion) {
        this.kitName = kitName;
        this.kitVersion = kitVersion;
    }

    public String getKitName() {
        return kitName;
    }

    public String getKitVersion() {
        return kitVersion;
    }
}
