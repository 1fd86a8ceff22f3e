/*
 * Immutable typed wrapper around one MediaPipe payload that moves between Java and native code.
 * Java callers build packets through the static factories, which clone array inputs and use the
 * private constructor that never owns an image. Native code builds packets through the int-code
 * constructor and reads them back through getTypeCode and getPayloadForJni. The typed getters
 * check the stored Type through require and throw on a mismatch. close releases an image frame
 * only when the packet owns it.
 */
package com.calverex.smart.mediapipe.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Typed MediaPipe packet payload and optional timestamp.
 *
 * Image packets created by native code own their frame and close it in {@link #close()};
 * image packets created from Java leave the frame to the caller.
 */
@Keep
public final class ThingPacket implements AutoCloseable {

    /**
     * The numeric codes are what native code exchanges through getTypeCode and the JNI
     * constructor, so changing or reusing a code changes how packets cross that boundary.
     */
    public enum Type {
        IMAGE(1),
        BYTES(2),
        STRING(3),
        FLOAT_ARRAY(4),
        INT(5),
        FLOAT(6),
        BOOL(7);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /**
         * Searches the seven values in turn; an unknown code such as 0 throws
         * IllegalArgumentException, which escapes from the JNI constructor.
         */
        public static Type fromCode(int code) {
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown packet type code: " + code);
        }
    }

    private final Type type;
    private final boolean hasTimestamp;
    private final long timestampUs;
    private final Object payload;
    /**
     * True only for IMAGE packets made by the JNI constructor; it decides whether close shuts the
     * frame.
     */
    private final boolean ownsImage;

    private ThingPacket(Type type, boolean hasTimestamp, long timestampUs, Object payload) {
        this.type = type;
        this.hasTimestamp = hasTimestamp;
        this.timestampUs = timestampUs;
        this.payload = payload;
        this.ownsImage = false;
    }

    /**
     * JNI constructor.
     */
    @Keep
    private ThingPacket(int typeCode, boolean hasTimestamp, long timestampUs, Object payload) {
        this.type = Type.fromCode(typeCode);
        this.hasTimestamp = hasTimestamp;
        this.timestampUs = timestampUs;
        this.payload = payload;
        // Image packets created by native code take ownership of their frame, so closing the
        // packet closes the frame.
        this.ownsImage = type == Type.IMAGE;
    }

    public static ThingPacket createImage(@NonNull ThingNativeFrame frame) {
        // The timestamp is read from the frame at creation. The frame itself is not copied and
        // stays owned by the caller.
        return new ThingPacket(Type.IMAGE, true, frame.getTimestampUs(), frame);
    }

    public static ThingPacket createString(@NonNull String value, long timestampUs) {
        return new ThingPacket(Type.STRING, true, timestampUs, value);
    }

    public static ThingPacket createUntimestampedString(@NonNull String value) {
        return new ThingPacket(Type.STRING, false, 0L, value);
    }

    public static ThingPacket createBytes(@NonNull byte[] value, long timestampUs) {
        // The array is cloned, so later writes by the caller do not reach the packet.
        return new ThingPacket(Type.BYTES, true, timestampUs, value.clone());
    }

    public static ThingPacket createUntimestampedBytes(@NonNull byte[] value) {
        return new ThingPacket(Type.BYTES, false, 0L, value.clone());
    }

    public static ThingPacket createFloatArray(@NonNull float[] value, long timestampUs) {
        return new ThingPacket(Type.FLOAT_ARRAY, true, timestampUs, value.clone());
    }

    public static ThingPacket createAudio(@NonNull float[] value, long timestampUs) {
        return createFloatArray(value, timestampUs);
    }

    public static ThingPacket createUntimestampedFloatArray(@NonNull float[] value) {
        return new ThingPacket(Type.FLOAT_ARRAY, false, 0L, value.clone());
    }

    public static ThingPacket createUntimestampedAudio(@NonNull float[] value) {
        return createUntimestampedFloatArray(value);
    }

    public static ThingPacket createInt(int value, long timestampUs) {
        // Scalars are autoboxed into Integer, Float or Boolean, which the getters later cast and
        // unbox.
        return new ThingPacket(Type.INT, true, timestampUs, value);
    }

    public static ThingPacket createUntimestampedInt(int value) {
        return new ThingPacket(Type.INT, false, 0L, value);
    }

    public static ThingPacket createFloat(float value, long timestampUs) {
        return new ThingPacket(Type.FLOAT, true, timestampUs, value);
    }

    public static ThingPacket createUntimestampedFloat(float value) {
        return new ThingPacket(Type.FLOAT, false, 0L, value);
    }

    public static ThingPacket createBool(boolean value, long timestampUs) {
        return new ThingPacket(Type.BOOL, true, timestampUs, value);
    }

    public static ThingPacket createUntimestampedBool(boolean value) {
        return new ThingPacket(Type.BOOL, false, 0L, value);
    }

    public static ThingPacket createUntimestampedImage(@NonNull ThingNativeFrame frame) {
        // Untimestamped packets store 0, but getTimestampUs throws for them instead of returning
        // that value.
        return new ThingPacket(Type.IMAGE, false, 0L, frame);
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public boolean hasNativeFrame() {
        return type == Type.IMAGE;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }

    public long getTimestampUs() {
        // Callers should check hasTimestamp first; for example
        // createUntimestampedInt(5).getTimestampUs() throws IllegalStateException.
        if (!hasTimestamp) {
            throw new IllegalStateException("Packet has no timestamp");
        }
        return timestampUs;
    }

    @Nullable
    public ThingNativeFrame getNativeFrame() {
        // Unlike the typed getters, this returns null for every non-image type instead of
        // throwing.
        return type == Type.IMAGE ? (ThingNativeFrame) payload : null;
    }

    @NonNull
    public String getString() {
        return (String) require(Type.STRING);
    }

    /** Defensive copy; use {@link ThingNativeFrame#getFrameDataBuffer()} for camera image bytes. */
    @NonNull
    public byte[] getBytes() {
        // Each call clones the stored array, so callers may change the result freely.
        return ((byte[]) require(Type.BYTES)).clone();
    }

    /** Zero-copy read-only view over the binary payload. */
    @NonNull
    public ByteBuffer getByteBuffer() {
        // Wraps the stored array without copying; the view is read-only, so the packet's contents
        // cannot be changed through it.
        return ByteBuffer.wrap((byte[]) require(Type.BYTES)).asReadOnlyBuffer();
    }

    @NonNull
    public float[] getFloatArray() {
        return ((float[]) require(Type.FLOAT_ARRAY)).clone();
    }

    public int getInt() {
        return ((Integer) require(Type.INT)).intValue();
    }

    public float getFloat() {
        return ((Float) require(Type.FLOAT)).floatValue();
    }

    public boolean getBool() {
        return ((Boolean) require(Type.BOOL)).booleanValue();
    }

    private Object require(Type expected) {
        if (type != expected) {
            // For example, getInt() on a STRING packet throws "Packet is STRING, not INT".
            throw new IllegalStateException("Packet is " + type + ", not " + expected);
        }
        return payload;
    }

    /** Read from native code; exposes the numeric type code rather than the enum. */
    @Keep
    private int getTypeCode() {
        return type.code();
    }

    /** Read from native code. */
    @Keep
    private Object getPayloadForJni() {
        return payload;
    }

    @Override
    public void close() {
        // Packets built by the Java factories do nothing here. A repeated close of an owning
        // packet calls the frame's close again, and the frame's own flag makes that a no-op.
        if (ownsImage) {
            ((ThingNativeFrame) payload).close();
        }
    }
}
