/*
 * The presenter of the legacy sound detection page: decibel_switch and, while it is on, the
 * decibel_sensitivity levels.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.view.IBaseListView;

public class SoundCheckPresenter extends DetectionPresenter {

    public SoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "decibel_switch", context.getString(R.string.ipc_sound_detected_switch_settings),
                "decibel_sensitivity", context.getString(R.string.ipc_sound_detect_settings));
        levels.put("0", context.getString(R.string.ipc_settings_status_low));
        levels.put("1", context.getString(R.string.ipc_settings_status_high));
        updateList();
    }
}
