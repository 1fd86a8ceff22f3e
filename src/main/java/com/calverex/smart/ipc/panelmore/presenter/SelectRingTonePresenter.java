/*
 * The presenter of the chime's ring tune page (chime_ring_tune): its values as check rows, the camera's current one
 * checked; a row checked is sent to the camera.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class SelectRingTonePresenter extends EnumChoicePresenter {

    public SelectRingTonePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "chime_ring_tune");
        mModel.labelRange(context.getString(R.string.ipc_settings_ring_tune_item));
        updateList();
    }
}
