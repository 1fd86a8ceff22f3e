/*
 * The presenter of the PIR sensitivity page (route camera_pir_sensitivity): the PIR switch
 * (pir_switch) and its sensitivity (pir_sensitivity), each row while the camera has its point; the
 * codes are the camera data point standard's (the tree names none of them).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraIPCPIRPresenter extends PointListPresenter {

    public CameraIPCPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        points.put("pir_switch", context.getString(R.string.ipc_pir_switch));
        points.put("pir_sensitivity", context.getString(R.string.ipc_pir_sensitivity));
        updateList();
    }
}
