/* A live frame handed to the hand landmarker: its Y, U and V planes, size and time stamp. */
package com.calverex.smart.handlandmarker.api.bean;

import java.nio.ByteBuffer;

/**
 * The private constructor leaves fromYUV as the only way to make an instance, and every field is
 * final.
 */
public final class ThingHandBufferBuilder {
    private final ByteBuffer yPlane;
    private final ByteBuffer uPlane;
    private final ByteBuffer vPlane;
    private final int width;
    private final int height;
    private final long timestampMs;

    private ThingHandBufferBuilder(ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane, int width, int height, long timestampMs) {
        this.yPlane = yPlane;
        this.uPlane = uPlane;
        this.vPlane = vPlane;
        this.width = width;
        this.height = height;
        this.timestampMs = timestampMs;
    }

    /**
     * Nothing is checked or copied. The three buffers are kept as passed, with whatever position
     * and limit the caller left, and no plane's size is compared with width and height.
     */
    public static ThingHandBufferBuilder fromYUV(ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane, int width, int height, long timestampMs) {
        return new ThingHandBufferBuilder(yPlane, uPlane, vPlane, width, height, timestampMs);
    }

    /**
     * Each plane getter returns the stored buffer itself, so a relative read through it moves the
     * position that every other holder of that buffer sees.
     */
    public ByteBuffer getYPlane() {
        return yPlane;
    }

    public ByteBuffer getUPlane() {
        return uPlane;
    }

    public ByteBuffer getVPlane() {
        return vPlane;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestampMs() {
        return timestampMs;
    }
}
