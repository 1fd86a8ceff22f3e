/*
 * Static entry point that checks a room-device change and forwards it to whatever
 * AbsRoomDeviceRelationChangeService implementation MicroContext finds. Invalid or empty changes,
 * a missing service and exceptions from the service all end quietly.
 */
package com.calverex.smart.commonbiz.api.family;

import android.util.Log;

import com.calverex.smart.api.MicroContext;

import java.util.Collections;
import java.util.List;

public final class RoomDeviceRelationNotifier {

    private static final String TAG = "RoomRelationNotifier";

    private RoomDeviceRelationNotifier() {

    }

    /**
     * Sends the room-device relation change to the registered service, if any.
     * Null lists are treated as empty; exceptions from the service are logged.
     */
    public static void notify(long homeId,
                              Long sourceRoomId,
                              List<String> addedDevIds,
                              List<String> removedDevIds) {
        // Null lists become empty lists, so the service never receives null.
        List<String> added = addedDevIds != null ? addedDevIds
                : Collections.emptyList();
        List<String> removed = removedDevIds != null ? removedDevIds
                : Collections.emptyList();
        // Example: homeId 5, room null, added ["a"] is sent; homeId 0, room 0, or both lists empty
        // is dropped. A null room id is allowed.
        if (homeId <= 0L
                || (sourceRoomId != null && sourceRoomId <= 0L)
                || (added.isEmpty() && removed.isEmpty())) {
            return;
        }

        AbsRoomDeviceRelationChangeService service =
                MicroContext.findServiceByInterface(AbsRoomDeviceRelationChangeService.class.getName());
        // With no implementation registered, the change is silently ignored.
        if (service == null) {
            return;
        }

        try {
            service.onRoomDeviceRelationChanged(homeId, sourceRoomId, added, removed);
        } catch (Exception e) {
            Log.e(TAG, "onRoomDeviceRelationChanged failed", e);
        }
    }
}
