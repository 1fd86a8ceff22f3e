/*
 * Stand-in for the AI stream SDK's server event (data): its id and type (0 start, 2 end, 4
 * dropped) within a session.
 */
package com.calverex.smart.android.aistream.data;

public class StreamEvent extends StreamData {
    public String eventId;
    public int eventType;
}
