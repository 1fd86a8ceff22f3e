/*
 * The presenter of the legacy motion detection page: motion_switch and, while it is on, the
 * motion_sensitivity levels.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

public class MotionMonitorPresenter extends DetectionPresenter {

    /**
     * Three levels are sent as "0", "1" and "2", titled low, mid and high. updateList must come
     * after the puts, because the base constructor builds no list and an earlier call would show
     * no level rows.
     */
    public MotionMonitorPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "motion_switch", context.getString(R.string.ipc_motion_settings),
                "motion_sensitivity", context.getString(R.string.ipc_movement_event_sensitivity));
        levels.put("0", context.getString(R.string.ipc_settings_status_low));
        levels.put("1", context.getString(R.string.ipc_settings_status_mid));
        levels.put("2", context.getString(R.string.ipc_settings_status_high));
        updateList();
    }
}
