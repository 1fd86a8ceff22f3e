/*
 * What every piece of an AI stream carries: its session, the data channel it goes on, the stream
 * flag (start, middle or end of the stream) and when it was made.
 */
package com.calverex.smart.android.aistream.data;

public class StreamData {
    public String sessionId;
    public int dataId;
    public int streamFlag;
    public long timestamp;
}
