/*
 * The cloud's cover picture of a base station's sub-device: the device, the picture's address and
 * time (seconds), how it is encoded (decodeType 1: encrypted, its key then in encryption). The newer cover call
 * gives a device's covers as a list instead, one a lens (its index, picture, time and key).
 */
package com.calverex.smart.ipc.station.bean;

import java.util.List;

public class SubDeviceCoverBean {
    private String devId;
    private String picUrl;
    private long time;
    private int decodeType;
    private EncryptionBean encryption;
    private List<CoverBean> covers;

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

    public List<CoverBean> getCovers() {
        return covers;
    }

    public void setCovers(List<CoverBean> covers) {
        this.covers = covers;
    }

    /** One lens's cover: its picture, time (seconds) and the key it is decoded with ("" or none when plain). */
    public static class CoverBean {
        private int lenIndex;
        private String picUrl;
        private long time;
        private String encryption;

        public int getLenIndex() {
            return lenIndex;
        }

        public void setLenIndex(int lenIndex) {
            this.lenIndex = lenIndex;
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

        public String getEncryption() {
            return encryption;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }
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
