/* The cloud's answer to thing.m.ipc.storage.secret.get: the key of a device's encrypted pictures. */
package com.calverex.smart.camera.push.bean;

public class IPCPushPictureSecretBean {

    private String encryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
