/*
 * The presenter of the playback settings page (route ipc_recording_forward_rewind_config): the
 * seconds recorded before (record_forward_time) and after (record_rewind_time) an event, each row
 * while the camera has its point; the codes are the camera data point standard's (the tree names
 * none of them).
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.camera.ui.R;

public class PlayBackSettingPresenter extends PointListPresenter {

    public PlayBackSettingPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        points.put("record_forward_time", context.getString(R.string.ipc_record_forward_time));
        points.put("record_rewind_time", context.getString(R.string.ipc_record_rewind_time));
        updateList();
    }
}
