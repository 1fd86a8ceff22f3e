/*
 * Value of the camera's data point ipc_c_switch_channel: the channel (cc) that calls.
 */
package com.calverex.smart.camera.panelimpl.screen.bean;

public class ChannelInfo {
    public Integer cc;

    public Integer getCc() {
        return cc;
    }

    public void setCc(Integer cc) {
        this.cc = cc;
    }
}
