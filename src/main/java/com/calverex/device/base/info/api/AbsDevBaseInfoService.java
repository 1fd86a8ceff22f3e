/*
 * The device base-info service, looked up under this class's name: it hears that a device or group
 * moved to another room. No module of this tree registers one.
 */
package com.calverex.device.base.info.api;

import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsDevBaseInfoService extends MicroService {
    public abstract void notifyPositionChanged(PositionChangedModel model);
}
