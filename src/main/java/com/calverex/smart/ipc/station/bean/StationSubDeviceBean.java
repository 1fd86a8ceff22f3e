package com.calverex.smart.ipc.station.bean;

import android.graphics.Bitmap;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.SoftReference;

/**
 * A camera of the base station's list: its device, the path of its kept snapshot (and the decrypted cover, kept while
 * memory allows), and its battery data points (level, power mode, report capability; -1 when unknown).
 */
public class StationSubDeviceBean {
    private DeviceBean deviceBean;
    private String snapshot;
    private SoftReference<Bitmap> coverSoftRef;
    private int electricValue = -1;
    private int electricMode = -1;
    private int electricReportCap = -1;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public SoftReference<Bitmap> getCoverSoftRef() {
        return coverSoftRef;
    }

    public void setCoverSoftRef(SoftReference<Bitmap> coverSoftRef) {
        this.coverSoftRef = coverSoftRef;
    }

    public int getElectricValue() {
        return electricValue;
    }

    public void setElectricValue(int electricValue) {
        this.electricValue = electricValue;
    }

    public int getElectricMode() {
        return electricMode;
    }

    public void setElectricMode(int electricMode) {
        this.electricMode = electricMode;
    }

    public int getElectricReportCap() {
        return electricReportCap;
    }

    public void setElectricReportCap(int electricReportCap) {
        this.electricReportCap = electricReportCap;
    }
}
