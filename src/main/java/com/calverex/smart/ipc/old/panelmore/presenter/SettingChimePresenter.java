/*
 * The presenter of the legacy chime page: the white panel chime page's presenter (the chime the
 * camera holds and a mechanical chime's run time, sent on leaving), with a chime's box checked
 * directly choosing that chime.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.widget.CompoundButton;

import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.whitepanel.presenter.CameraChimePresenter;
import com.calverex.smart.ipc.old.panelmore.view.ISettingChimeView;

public class SettingChimePresenter extends CameraChimePresenter {

    public SettingChimePresenter(Context context, String devId, ISettingChimeView view) {
        super(context, devId, view);
    }

    public void doSomething(CompoundButton button, boolean checked) {
        if (!checked) return;
        int id = button.getId();
        if (id == R.id.cb_mechanical) selectType(ChimeMode.MECHIANEL);
        else if (id == R.id.cb_digital) selectType(ChimeMode.DIGITAL);
        else if (id == R.id.cb_without) selectType(ChimeMode.WITHOUT);
    }
}
