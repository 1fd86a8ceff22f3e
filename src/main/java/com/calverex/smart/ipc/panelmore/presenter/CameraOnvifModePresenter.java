/*
 * The presenter of the ONVIF IP type page (onvif_ip_type): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraOnvifModePresenter extends EnumChoicePresenter {

    public CameraOnvifModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "onvif_ip_type");
        mModel.label("0", context.getString(R.string.ipc_onvif_ip_type_dhcp))
                .label("1", context.getString(R.string.ipc_onvif_ip_type_static));
        updateList();
    }
}
