/* Part of the device SDK stand-in (com.tuya, not served): a room of a home, by its id. */
package com.tuya.smart.home.sdk.api;

public class TuyaRoom implements ITuyaRoom {
    private final long roomId;

    public TuyaRoom(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
