/* A user's share given a new validity (shareMode, and its end time in ms). */
package com.calverex.smart.sharedevice.message;

public class SharedUpdateEvent {
    public final long userId;
    public final int shareMode;
    public final long sharedEndTime;

    public SharedUpdateEvent(long userId, int shareMode, long sharedEndTime) {
        this.userId = userId;
        this.shareMode = shareMode;
        this.sharedEndTime = sharedEndTime;
    }
}
