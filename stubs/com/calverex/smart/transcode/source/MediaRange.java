/* Stand-in for the media transcoding library's time range of a source, in microseconds (the library is not served). */
package com.calverex.smart.transcode.source;

public class MediaRange {
    private final long start;
    private final long end;

    public MediaRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
