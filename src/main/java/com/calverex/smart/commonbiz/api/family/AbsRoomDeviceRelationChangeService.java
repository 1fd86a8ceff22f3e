/*
 * Micro service that is told when the room-device relation of a home changes.
 * RoomDeviceRelationNotifier looks an implementation up by this class's name and calls it only
 * with a positive home id, a null or positive room id, non-null lists and at least one non-empty
 * list.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AbsRoomDeviceRelationChangeService extends MicroService {

    /**
     * Called when the room-device relation of a home changes.
     *
     * @param homeId        home id
     * @param sourceRoomId  room id, may be null
     * @param addedDevIds   added device ids
     * @param removedDevIds removed device ids
     */
    public abstract void onRoomDeviceRelationChanged(long homeId,
                                                     Long sourceRoomId,
                                                     List<String> addedDevIds,
                                                     List<String> removedDevIds);
}
