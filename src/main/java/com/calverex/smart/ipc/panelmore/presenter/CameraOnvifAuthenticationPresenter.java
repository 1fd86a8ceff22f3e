/*
 * The presenter of the ONVIF authentication page (onvif_auth_method: digest or WS-UsernameToken):
 * its values as check rows, the camera's current one checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraOnvifAuthenticationPresenter extends EnumChoicePresenter {

    public CameraOnvifAuthenticationPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "onvif_auth_method");
        mModel.label("0", context.getString(R.string.ipc_settings_onvif_authentication_digest))
                .label("1", context.getString(R.string.ipc_settings_onvif_authentication_ws));
        updateList();
    }
}
