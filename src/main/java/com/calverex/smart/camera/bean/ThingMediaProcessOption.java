/*
 * Holds the settings for a media processing run: an output width and height, whether the first
 * video's own resolution is used instead of them, and a rotation. Instances come from either
 * constructor and are then adjusted through setters that return the same object, so calls can be
 * chained. The no-argument constructor leaves width and height at 0, resolution-following on and
 * rotation at Rotation_0. Width and height are checked to be positive wherever they are set.
 */
package com.calverex.smart.camera.bean;

import androidx.annotation.Keep;

import com.calverex.smart.camera.api.ThingCameraConstants;

/**
 * @desc 媒体处理选项
 */
@Keep
public class ThingMediaProcessOption {
    /**
     * 目标宽度
     */
    private int targetWidth;
    /**
     * 目标高度
     */
    private int targetHeight;
    /**
     * 是否使用原视频宽高
     */
    private boolean useFirstVideoResolution = true; // false 说明使用 target 宽/高
    /**
     * 视频旋转类型
     */
    private ThingCameraConstants.Rotation rotation = ThingCameraConstants.Rotation.Rotation_0;
    
    public ThingCameraConstants.Rotation getRotation() {
        return rotation;
    }
    
    public int getTargetHeight() {
        return targetHeight;
    }
    
    public int getTargetWidth() {
        return targetWidth;
    }
    
    public boolean isUseFirstVideoResolution() {
        return useFirstVideoResolution;
    }
    
    public ThingMediaProcessOption() {
    
    }

    /**
     * Validates the sizes even when useFirstVideoResolution is true, so 0 or a negative value
     * throws although the sizes would be ignored. The rotation is stored as given.
     */
    public ThingMediaProcessOption(int targetWidth, int targetHeight, boolean useFirstVideoResolution, ThingCameraConstants.Rotation rotation) {
        if (targetWidth <= 0) {
            throw new IllegalArgumentException("Target width must be greater than zero.");
        }
        if (targetHeight <= 0) {
            throw new IllegalArgumentException("Target height must be greater than zero.");
        }
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.useFirstVideoResolution = useFirstVideoResolution;
        this.rotation = rotation;
    }
    
    public ThingMediaProcessOption setRotation(ThingCameraConstants.Rotation rotation) {
        this.rotation = rotation;
        return this;
    }
    
    public ThingMediaProcessOption setTargetHeight(int targetHeight) {
        if (targetHeight <= 0) {
            throw new IllegalArgumentException("Target height must be greater than zero.");
        }
        this.targetHeight = targetHeight;
        return this;
    }
    
    public ThingMediaProcessOption setTargetWidth(int targetWidth) {
        if (targetWidth <= 0) {
            throw new IllegalArgumentException("Target width must be greater than zero.");
        }
        this.targetWidth = targetWidth;
        return this;
    }
    
    /**
     * Only records the flag and warns on standard output when it is true. It does not reset or
     * validate the target width and height, which keep their previous values.
     */
    public ThingMediaProcessOption setUseFirstVideoResolution(boolean useFirstVideoResolution) {
        this.useFirstVideoResolution = useFirstVideoResolution;
        if (useFirstVideoResolution) {
            System.out.println("Warning: targetWidth and targetHeight will be ignored because useFirstVideoResolution is set to true.");
        }
        return this;
    }
    
    @Override
    public String toString() {
        return "ThingMediaProcessOption{" +
                "targetWidth=" + targetWidth +
                ", targetHeight=" + targetHeight +
                ", useFirstVideoResolution=" + useFirstVideoResolution +
                ", rotation=" + rotation +
                '}';
    }
}
