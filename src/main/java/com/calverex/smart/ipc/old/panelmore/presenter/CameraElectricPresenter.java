/*
 * The presenter of the legacy battery page: the battery level (wireless_electricity), the power
 * source (wireless_powermode) and the low battery alarm level (wireless_lowpower), as the settings
 * battery page shows them (the codes are the camera data point standard's). The alarm row
 * (ELECTRIC_LOW_POWER_TIP) opens the picker of the level's range; the level picked is sent once
 * confirmed, the picker closing and the rows shown again when the camera answers.
 */
package com.calverex.smart.ipc.old.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.view.ICameraElectricView;
import com.calverex.smart.ipc.panelmore.model.ValuePointModel;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricPresenter extends BasePresenter {
    static final String DP_ELECTRICITY = "wireless_electricity";
    static final String DP_POWER_MODE = "wireless_powermode";
    static final String DP_LOW_POWER = "wireless_lowpower";

    private final Context mContext;
    private final ICameraElectricView mView;
    private final ValuePointModel mModel;
    private int lowPowerLevel;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ValuePointModel(context, devId, mHandler);
        lowPowerLevel = getElectricLowPowerLevelValue();
        updateList();
    }

    private CheckClickItem row(String id, int title, String value, NormaItem.LOCATE locate) {
        return new CheckClickItem(id, mContext.getString(title), locate, value, CheckClickItem.CHECK_STATUS.NONE, true);
    }

    private void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mModel.isSupport(DP_ELECTRICITY)) {
            rows.add(row(DP_ELECTRICITY, R.string.ipc_electric_quantity, mModel.getValue(DP_ELECTRICITY) + "%", NormaItem.LOCATE.START));
        }
        if (mModel.isSupport(DP_POWER_MODE)) {
            boolean plugged = "1".equals(mModel.getCamera().queryValueByDPCode(DP_POWER_MODE, String.class));
            rows.add(row(DP_POWER_MODE, R.string.ipc_electric_power_source,
                    mContext.getString(plugged ? R.string.ipc_electric_power_plug : R.string.ipc_electric_power_battery), NormaItem.LOCATE.MIDDLE));
        }
        if (mModel.isSupport(DP_LOW_POWER)) {
            rows.add(row(CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name(), R.string.ipc_electric_low_power_tip,
                    getElectricLowPowerLevelValue() + "%", NormaItem.LOCATE.END));
        }
        mView.updateSettingList(rows);
    }

    public int getMinElectricTip() {
        return mModel.getRange(DP_LOW_POWER)[0];
    }

    public int getMaxElectricTip() {
        return mModel.getRange(DP_LOW_POWER)[1];
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getValue(DP_LOW_POWER);
    }

    /** The level picked, kept until confirmed. */
    public void setElectricLowPowerLevelValue(int level) {
        lowPowerLevel = level;
    }

    public void putElectricLowPowerLevelValue() {
        mModel.setValue(DP_LOW_POWER, lowPowerLevel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLowPowerDialog();
            lowPowerLevel = getElectricLowPowerLevelValue();
            updateList();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
