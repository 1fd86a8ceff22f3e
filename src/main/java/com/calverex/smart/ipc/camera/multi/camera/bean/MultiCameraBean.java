/*
 * One camera of the multi-camera grid: its device, the page it sits on, whether its connection is
 * kept when the grid is left, and the mark a page change gives the cameras the old and the new page
 * share (the mark of the change, from autoSetNoReleaseIndex): a camera marked by the latest change
 * needs no release when its old page goes.
 */
package com.calverex.smart.ipc.camera.multi.camera.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiCameraBean {
    private static int sNoReleaseIndex;

    private DeviceBean deviceBean;
    private int pageIndex;
    private boolean exitKeepConnect;
    private int noReleaseIndex = -1;

    /** Starts a new page change: its mark, which the cameras kept across it are given. */
    public static synchronized int autoSetNoReleaseIndex() {
        return ++sNoReleaseIndex;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isExitKeepConnect() {
        return exitKeepConnect;
    }

    public void setExitKeepConnect(boolean exitKeepConnect) {
        this.exitKeepConnect = exitKeepConnect;
    }

    public void setNoReleaseIndex(int noReleaseIndex) {
        this.noReleaseIndex = noReleaseIndex;
    }

    public boolean noNeedRelease() {
        synchronized (MultiCameraBean.class) {
            return noReleaseIndex == sNoReleaseIndex;
        }
    }
}
