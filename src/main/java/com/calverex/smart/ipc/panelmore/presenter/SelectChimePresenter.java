/*
 * The presenter of the doorbell's chime type page (doorbell_chime): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class SelectChimePresenter extends EnumChoicePresenter {

    public SelectChimePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "doorbell_chime");
        mModel.label("0", context.getString(R.string.ipc_chime_mechanical))
                .label("1", context.getString(R.string.ipc_chime_digital))
                .label("2", context.getString(R.string.ipc_chime_without));
        updateList();
    }
}
