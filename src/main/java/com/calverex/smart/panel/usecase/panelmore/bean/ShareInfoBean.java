package com.calverex.smart.panel.usecase.panelmore.bean;

/** Who shared a device or group with the user: the sharer's name and account, as the cloud answers. */
public class ShareInfoBean {
    public String shareName;
    public String shareAccount;

    public String getShareName() {
        return shareName;
    }
}
