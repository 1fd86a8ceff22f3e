/*
 * Holds a camera storage card's state and its video, total and free space, with the status set
 * either directly as an enum or mapped from a numeric string code. The three space values are
 * stored and returned unchanged as strings, with no parsing or unit conversion. The String
 * setStatus overload is the only place raw device codes are turned into SD_STATUS values.
 */
package com.calverex.smart.camera.devicecontrol.bean;

/**
 * sd info
 *
 */

public class CameraSDInfoBean {
    /**
     * the sdcard status
     */
    private SD_STATUS status;

    /**
     * Five possible card states; ERROR is also the fallback the string setter picks for any code
     * it does not recognize.
     */
    public enum SD_STATUS {
        STATUS_SD_NORMAL,
        STATUS_SD_ABNORMAL,
        STATUS_SD_NOT_ENOUGH,
        STATUS_SD_FORMATTING,
        ERROR
    }

    /**
     * video size
     */
    private String videoSpace;

    /**
     *  total sdcard size
     */
    private String totalSpace;

    /**
     * available space
     */
    private String freeSpace;


    @Override
    public String toString() {
        return "CameraSDInfoBean{" +
                "status=" + status +
                ", videoSpace='" + videoSpace + '\'' +
                ", totalSpace='" + totalSpace + '\'' +
                ", freeSpace='" + freeSpace + '\'' +
                '}';
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    public SD_STATUS getStatus() {
        return status;
    }

    public void setStatus(SD_STATUS status) {
        this.status = status;
    }

    /**
     * Codes match exactly, so "01" or " 1" becomes ERROR rather than STATUS_SD_NORMAL. A null
     * state throws NullPointerException from the switch and leaves status unchanged.
     */
    public void setStatus(String state) {
        //the status of sdcard: 1 normal, 2 abnormal, 3 not enough space, 4 formatting, anything else error
        switch (state) {
            case "1":
                status = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2":
                status = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3":
                status = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4":
                status = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            default:
                status = SD_STATUS.ERROR;
                break;
        }
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String videoSpace) {
        this.videoSpace = videoSpace;
    }

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }
}
