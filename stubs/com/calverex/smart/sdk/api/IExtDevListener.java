/*
 * Stand-in for the device SDK's extended device listener: a device's data point reports come as a
 * DpsInfoBean.
 */
package com.calverex.smart.sdk.api;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.bean.DpsInfoBean;

public interface IExtDevListener extends IDevListener {
    void onDpUpdate(String devId, DpsInfoBean dps);

    @Override
    default void onDpUpdate(String devId, String dpStr) {
        DpsInfoBean dps = new DpsInfoBean();
        dps.setDps(JSON.parseObject(dpStr));
        onDpUpdate(devId, dps);
    }
}
