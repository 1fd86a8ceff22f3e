/*
 * What the do-not-disturb pages tell the Flutter side on the "channel_flutter_dnd" bus: whether a
 * period was saved, and how many there are.
 */
package com.calverex.smart.message.base.event;

public class MessageEventForFlutter {
    private final boolean saved;
    private final int count;

    public MessageEventForFlutter(boolean saved, int count) {
        this.saved = saved;
        this.count = count;
    }

    public boolean isSaved() {
        return saved;
    }

    public int getCount() {
        return count;
    }
}
