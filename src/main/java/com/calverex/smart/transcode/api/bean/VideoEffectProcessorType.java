/* The effect a video edit runs over each frame: none, the magnifying glass or the magnifying mosaic over the detected objects. */
package com.calverex.smart.transcode.api.bean;

public enum VideoEffectProcessorType {
    VIDEO_EFFECT_PROCESSOR_TYPE_NONE,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_GLASS,
    VIDEO_EFFECT_PROCESSOR_TYPE_MAGNIFYING_MOSAIC
}
