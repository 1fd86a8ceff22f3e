package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** A device's secret for its key-managed files, as the cloud gives it. */
public class DeviceSecretVO {
    private String secret;

    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }
}
