/* A share removed (removeType 1: a user of a device's share list, by its member id; 2: a Matter app, by its fabric index). */
package com.calverex.smart.sharedevice.message;

public class SharedRemoveEvent {
    public final int removeType;
    public final long removeId;

    public SharedRemoveEvent(int removeType, long removeId) {
        this.removeType = removeType;
        this.removeId = removeId;
    }

    public SharedRemoveEvent(int removeType, int removeId) {
        this(removeType, (long) removeId);
    }
}
