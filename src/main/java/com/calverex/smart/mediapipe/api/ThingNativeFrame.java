/*
 * Immutable description of one image frame that carries either a HardwareBuffer, held as Object,
 * or a byte array, together with size, pixel format, rotation and a microsecond timestamp. The
 * constructor chosen fixes the mode: the other storage field stays null, and byte-array frames
 * always have rotation 0. toGpuBufferFormat folds CPU and HardwareBuffer format codes into the GPU
 * format constants. close releases a HardwareBuffer at most once.
 */
package com.calverex.smart.mediapipe.api;

import android.hardware.HardwareBuffer;
import android.os.Build;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 原生图像帧封装
 * 支持两种模式：
 * 1. HardwareBuffer 模式
 * 2. 字节数组模式
 */
@Keep
public class ThingNativeFrame implements AutoCloseable {

    /** GPU NV12，video-range。 */
    public static final int FORMAT_GPU_NV12 = 0x34323076; // '420v'
    /** GPU NV12，full-range。 */
    public static final int FORMAT_GPU_NV12_FULL_RANGE = 0x34323066; // '420f'
    /**
     * These two share their values with FORMAT_GPU_NV12 and FORMAT_GPU_NV12_FULL_RANGE, so
     * toGpuBufferFormat and any comparison treat each pair as one format.
     */
    public static final int FORMAT_GPU_BIPLANAR420_VIDEO_RANGE = 0x34323076; // '420v'
    public static final int FORMAT_GPU_BIPLANAR420_FULL_RANGE = 0x34323066; // '420f'
    public static final int FORMAT_GPU_RGBA32 = 0x52474241;          // 'RGBA'
    public static final int FORMAT_GPU_BGRA32 = 0x42475241;          // 'BGRA'
    /**
     * CPU format codes are small integers and never collide with the large GPU constants, so one
     * int field can hold a value from either family.
     */
    public static final int FORMAT_RGBA8888 = 3;
    public static final int FORMAT_BGRA8888 = 5;
    public static final int FORMAT_NV12 = 6;
    /** 8-bit gray。 */
    public static final int FORMAT_GRAY8 = 1;
    /** packed RGB888。 */
    public static final int FORMAT_RGB888 = 2;
    /** I420：Y 平面后为 U/V 平面。 */
    public static final int FORMAT_I420 = 8;
    public static final int FORMAT_UNKNOWN = 0;

    // Android HardwareBuffer.RGBA_8888 == 1.
    private static final int HARDWARE_BUFFER_FORMAT_R8G8B8A8_UNORM = 1;
    // Android HardwareBuffer.YCBCR_420_888 == 0x23.
    private static final int HARDWARE_BUFFER_FORMAT_Y8CB8CR8_420 = 0x23;

    // HardwareBuffer 引用
    private final Object nativeBuffer;

    private final int width;
    private final int height;

    private final int pixelFormat;


    private final int rotationDegrees;

    private final long timestampUs;

    // CPU 内存模式
    private final byte[] frameData;


    /**
     * Set by the first close, so the HardwareBuffer is closed once even when close is called
     * repeatedly or from several threads.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * 创建 HardwareBuffer 模式的帧
     *
     * @param hardwareBuffer Android.Graphics.HardwareBuffer 对象
     * @param width 图像宽度
     * @param height 图像高度
     * @param pixelFormat 像素格式
     * @param timestampUs 时间戳 (微秒)
     */
    public ThingNativeFrame(Object hardwareBuffer, int width, int height,
                           int pixelFormat, long timestampUs) {
        // Delegates with rotation 0.
        this(hardwareBuffer, width, height, pixelFormat, 0, timestampUs);
    }

    /**
     * 创建 HardwareBuffer 模式的帧，并显式声明旋转角度。
     *
     * @param rotationDegrees 旋转角度
     */
    public ThingNativeFrame(Object hardwareBuffer, int width, int height,
                           int pixelFormat, int rotationDegrees, long timestampUs) {
        // The buffer is kept as Object, so this constructor never names the HardwareBuffer type.
        // Nothing is validated: a non-HardwareBuffer object is stored but reported as absent by
        // hasHardwareBuffer.
        this.nativeBuffer = hardwareBuffer;
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        this.rotationDegrees = rotationDegrees;

        this.timestampUs = timestampUs;
        this.frameData = null;
    }

    /**
     * 创建 CPU 内存模式的帧
     *
     * @param data 图像字节数据
     * @param width 图像宽度
     * @param height 图像高度
     * @param pixelFormat 像素格式 (FORMAT_NV12, FORMAT_RGBA8888, FORMAT_BGRA8888)
     * @param timestampUs 时间戳 (微秒)
     */
    public ThingNativeFrame(byte[] data, int width, int height,
                           int pixelFormat, long timestampUs) {
        this.nativeBuffer = null;
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        this.rotationDegrees = 0;
        this.timestampUs = timestampUs;
        // The array is stored as given, not copied, so later writes by the caller show up in
        // getFrameData and getFrameDataBuffer.
        this.frameData = data;
    }

    /**
     * 检查是否使用 HardwareBuffer 模式
     */
    public boolean hasHardwareBuffer() {
        // The SDK check comes first and short-circuits, so on releases below Android O the
        // HardwareBuffer type is never tested and the result is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nativeBuffer instanceof HardwareBuffer;
    }

    /**
     * 检查是否有字节数组数据
     */
    public boolean hasFrameData() {
        return frameData != null;
    }

    /**
     * 获取 Android HardwareBuffer 对象 (仅 HardwareBuffer 模式)
     */
    public HardwareBuffer getHardwareBuffer() {
        if (nativeBuffer instanceof HardwareBuffer) {
            return (HardwareBuffer) nativeBuffer;
        }
        return null;
    }

    /**
     * 获取 HardwareBuffer 原始对象 (Object 类型，用于 JNI)
     */
    public Object getNativeBuffer() {
        return nativeBuffer;
    }

    /**
     * 获取图像帧字节数据 (CPU 内存模式)
     */
    public byte[] getFrameData() {
        return frameData;
    }

    /**
     * 获取图像帧 ByteBuffer (CPU 内存模式)
     */
    public ByteBuffer getFrameDataBuffer() {
        // Each call makes a new read-only view over the same array without copying it, starting at
        // position 0 with the limit at the array length.
        return frameData != null ? ByteBuffer.wrap(frameData).asReadOnlyBuffer() : null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 像素格式：FORMAT_RGBA8888, FORMAT_BGRA8888, FORMAT_NV12，或 FORMAT_GPU_* 常量。
     */
    public int getPixelFormat() {
        return pixelFormat;
    }


    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * 返回当前像素格式对应的 GPU 输入格式。
     */
    public int getGpuBufferFormat() {
        // Byte-array frames use the CPU codes, where 1 is 8-bit gray, which has no GPU format.
        if (frameData != null && pixelFormat == FORMAT_GRAY8) {
            return FORMAT_UNKNOWN;
        }
        return toGpuBufferFormat(pixelFormat);
    }

    /**
     * 像素格式到 GPU 输入格式的映射；无法映射时返回 FORMAT_UNKNOWN。
     */
    public static int toGpuBufferFormat(int pixelFormat) {
        // Checks run in order. RGBA8888 (3) gives FORMAT_GPU_RGBA32 and BGRA8888 (5) gives
        // FORMAT_GPU_BGRA32. GPU constants pass through unchanged. NV12 (6) and HardwareBuffer
        // YCbCr 0x23 give FORMAT_GPU_NV12, and HardwareBuffer RGBA (1) gives FORMAT_GPU_RGBA32.
        // RGB888 and I420 have no branch and end at FORMAT_UNKNOWN.
        if (pixelFormat == FORMAT_RGBA8888) {
            return FORMAT_GPU_RGBA32;
        }
        if (pixelFormat == FORMAT_BGRA8888) {
            return FORMAT_GPU_BGRA32;
        }
        if (pixelFormat == FORMAT_GPU_NV12
                || pixelFormat == FORMAT_GPU_NV12_FULL_RANGE
                || pixelFormat == FORMAT_GPU_RGBA32
                || pixelFormat == FORMAT_GPU_BGRA32) {
            return pixelFormat;
        }
        if (pixelFormat == FORMAT_NV12 || pixelFormat == HARDWARE_BUFFER_FORMAT_Y8CB8CR8_420) {
            return FORMAT_GPU_NV12;
        }
        if (pixelFormat == HARDWARE_BUFFER_FORMAT_R8G8B8A8_UNORM) {
            return FORMAT_GPU_RGBA32;
        }
        return FORMAT_UNKNOWN;
    }

    /**
     * 获取时间戳
     */
    public long getTimestampUs() {
        return timestampUs;
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        // compareAndSet lets exactly one caller through. The buffer field is not cleared, so
        // getNativeBuffer still returns the closed HardwareBuffer afterwards.
        if (closed.compareAndSet(false, true)) {
            // HardwareBuffer 模式：AutoCloseable 释放
            if (nativeBuffer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (nativeBuffer instanceof HardwareBuffer) {
                    ((HardwareBuffer) nativeBuffer).close();
                }
            }
            // CPU 模式：数组由 GC 回收
        }
    }
}
