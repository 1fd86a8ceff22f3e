/*
 * The device base-info service, looked up under this class's name: it hears that a device or group
 * moved to another room, and names the room a device (by devId) or a group (isGroup, by groupId) is in.
 */
package com.calverex.device.base.info.api;

import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.bean.RoomBean;

public abstract class AbsDevBaseInfoService extends MicroService {
    public abstract void notifyPositionChanged(PositionChangedModel model);

    public abstract RoomBean getRoomName(boolean isGroup, long groupId, String devId);
}
