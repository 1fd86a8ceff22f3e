/*
 * The pictures of a motion-JPEG message.
 */
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.List;

public class MJPEGInfoBean {
    /**
     * Null until setJpegInfo runs; the setter keeps the list given, so later changes to that list
     * show here.
     */
    private List<MJPEGInfoItemBean> jpegInfo;

    public List<MJPEGInfoItemBean> getJpegInfo() {
        return jpegInfo;
    }

    public void setJpegInfo(List<MJPEGInfoItemBean> jpegInfo) {
        this.jpegInfo = jpegInfo;
    }
}
