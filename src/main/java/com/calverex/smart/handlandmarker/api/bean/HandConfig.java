/*
 * A mutable set of settings for a hand landmark detector: which model to load, the running mode
 * (IMAGE by default) and whether inference runs on the CPU (0, the default) or the GPU (1).
 */
package com.calverex.smart.handlandmarker.api.bean;

public class HandConfig {

    public static final int DELEGATE_CPU = 0;
    public static final int DELEGATE_GPU = 1;

    public HandLandmarkerModelInfo modelInfo;

    public ThingHandRunningMode runningMode = ThingHandRunningMode.IMAGE;
    /**
     * CPU:0
     * GPU:1
     */
    public int currentDelegate = DELEGATE_CPU;


    @Override
    public String toString() {
        return "HandConfig{" +
                "modelInfo=" + modelInfo +
                ", runningMode=" + runningMode +
                ", currentDelegate=" + currentDelegate +
                '}';
    }
}
