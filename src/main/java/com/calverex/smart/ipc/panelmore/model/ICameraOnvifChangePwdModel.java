/*
 * The ONVIF password page's model: a page model (its presenter is told of the page's resume,
 * pause and end through it) that changes the password ("oldpwd", "newpwd").
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;

import java.util.Map;

public abstract class ICameraOnvifChangePwdModel extends BasePanelMoreModel {
    public ICameraOnvifChangePwdModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public abstract void changePwd(Map<String, String> data);
}
