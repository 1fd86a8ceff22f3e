/*
 * The cloud call of a home's devices whose alarms may be pushed to LINE.
 */
package com.calverex.smart.personal.message.core.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

import java.util.ArrayList;

public class LinePushDeviceManagerBusiness extends Business {

    public void getPushDeviceList(long homeId, ResultListener<ArrayList<LinePushDeviceBean>> listener) {
        asyncArrayList(new ThingApiParams("thing.m.line.push.device.list", "1.0", "homeId", homeId), LinePushDeviceBean.class, listener);
    }
}
