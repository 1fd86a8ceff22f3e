/*
 * Tuya device listener that only logs each event it receives (info update, dp update, network
 * change, removal, online status) with the device id and the event's value. It changes no state,
 * so registering it on a device only adds log output.
 */
package com.solvivik.smart.recipe.utils;

import com.tuya.smart.sdk.api.IDevListener;
import com.solvivik.smart.utils.LgUtil;

/**
 * 接收设备上报数据回调
 */
public class ReportDataListener implements IDevListener {

    @Override
    public void onDevInfoUpdate(String devId) {
        LgUtil.logInfo("reportData   onDevInfoUpdate   devId=" + devId);
    }

    @Override
    public void onDpUpdate(String devId, String dps) {
        LgUtil.logInfo("reportData   onDpUpdate   devId=" + devId + "   dpStr=" + dps);
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        LgUtil.logInfo("reportData   onNetworkStatusChanged   devId=" + devId + "   status=" + status);
    }

    @Override
    public void onRemoved(String devId) {
        LgUtil.logInfo("reportData   onRemoved   devId=" + devId);
    }

    @Override
    public void onStatusChanged(String devId, boolean status) {
        LgUtil.logInfo("reportData   onStatusChanged   devId=" + devId + "   online" + status);
    }
}
