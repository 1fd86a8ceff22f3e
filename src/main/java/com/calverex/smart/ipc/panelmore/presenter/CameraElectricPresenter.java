/*
 * The presenter of the battery page: the battery level (wireless_electricity, in percent), the
 * power source (wireless_powermode: "0" the battery, "1" plugged in) and the low battery alarm
 * level (wireless_lowpower, a value in its schema's range and step), each row while the camera has
 * its point; these codes are the camera data point standard's (the tree names none of them). The
 * alarm row (ELECTRIC_LOW_POWER_TIP) opens the picker; the level picked is sent once confirmed,
 * the picker closing and the rows shown again when the camera answers.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.ValuePointModel;
import com.calverex.smart.ipc.panelmore.view.ICameraElectricView;

import java.util.ArrayList;
import java.util.List;

public class CameraElectricPresenter extends BasePanelMorePresenter {
    static final String DP_ELECTRICITY = "wireless_electricity";
    static final String DP_POWER_MODE = "wireless_powermode";
    static final String DP_LOW_POWER = "wireless_lowpower";

    private final ICameraElectricView mView;
    private final ValuePointModel mModel;
    private int lowPowerLevel;

    public CameraElectricPresenter(Context context, ICameraElectricView view, String devId) {
        super(context);
        mView = view;
        mModel = new ValuePointModel(context, devId, mHandler);
        setmModel(mModel);
        lowPowerLevel = getElectricLowPowerLevelValue();
        updateList();
    }

    private void updateList() {
        List<IDisplayableItem> rows = new ArrayList<>();
        if (mModel.isSupport(DP_ELECTRICITY)) {
            rows.add(new ClickItem(DP_ELECTRICITY, mContext.getString(R.string.ipc_electric_quantity),
                    mModel.getValue(DP_ELECTRICITY) + "%", NormaItem.LOCATE.START));
        }
        if (mModel.isSupport(DP_POWER_MODE)) {
            boolean plugged = "1".equals(mModel.getCamera().queryValueByDPCode(DP_POWER_MODE, String.class));
            rows.add(new ClickItem(DP_POWER_MODE, mContext.getString(R.string.ipc_electric_power_source),
                    mContext.getString(plugged ? R.string.ipc_electric_power_plug : R.string.ipc_electric_power_battery), NormaItem.LOCATE.MIDDLE));
        }
        if (mModel.isSupport(DP_LOW_POWER)) {
            rows.add(new ClickItem(CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name(), mContext.getString(R.string.ipc_electric_low_power_tip),
                    getElectricLowPowerLevelValue() + "%", NormaItem.LOCATE.END));
        }
        mView.updateSettingList(rows);
    }

    /** The page has no switch rows. */
    public void onSwitched(String action, boolean checked) {
    }

    public int getMinElectricTip() {
        return mModel.getRange(DP_LOW_POWER)[0];
    }

    public int getMaxElectricTip() {
        return mModel.getRange(DP_LOW_POWER)[1];
    }

    public int getStepElectricTip() {
        return mModel.getStep(DP_LOW_POWER);
    }

    public int getElectricLowPowerLevelValue() {
        return mModel.getValue(DP_LOW_POWER);
    }

    /** The level picked, kept until confirmed. */
    public void setElectricLowPowerLevelValue(int level) {
        lowPowerLevel = level;
    }

    public void putElectricLowPowerLevelValue() {
        mView.showLoading();
        mModel.setValue(DP_LOW_POWER, lowPowerLevel);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1203 || msg.what == 1116) {
            mView.hideLoading();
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
