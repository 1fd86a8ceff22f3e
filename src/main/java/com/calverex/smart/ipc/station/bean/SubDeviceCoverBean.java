/*
 * The cloud's cover picture of a base station's sub-device: the device, the picture's address and
 * time (seconds), how it is encoded (decodeType 1: encrypted, its key then in encryption).
 */
package com.calverex.smart.ipc.station.bean;

public class SubDeviceCoverBean {
    private String devId;
    private String picUrl;
    private long time;
    private int decodeType;
    private EncryptionBean encryption;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public EncryptionBean getEncryption() {
        return encryption;
    }

    public void setEncryption(EncryptionBean encryption) {
        this.encryption = encryption;
    }

    /** The key an encrypted cover is decoded with. */
    public static class EncryptionBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
