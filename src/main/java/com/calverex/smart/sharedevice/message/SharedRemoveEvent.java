/* A share removed (removeType 1: a user of a device's share list, by its member id). */
package com.calverex.smart.sharedevice.message;

public class SharedRemoveEvent {
    public final int removeType;
    public final long removeId;

    public SharedRemoveEvent(int removeType, long removeId) {
        this.removeType = removeType;
        this.removeId = removeId;
    }
}
