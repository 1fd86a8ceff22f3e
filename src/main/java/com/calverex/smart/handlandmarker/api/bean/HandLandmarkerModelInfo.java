/*
 * Holds the model bytes and detection settings for a hand landmark model. The three confidence
 * thresholds default to 0.5 and the hand count defaults to 2. isValid checks only that the buffer
 * exists and is not empty.
 */
package com.calverex.smart.handlandmarker.api.bean;

import java.nio.ByteBuffer;

public class HandLandmarkerModelInfo {
    private static final float DEFAULT_HAND_DETECTION_CONFIDENCE = 0.5f;
    private static final float DEFAULT_HAND_TRACKING_CONFIDENCE = 0.5f;
    private static final float DEFAULT_HAND_PRESENCE_CONFIDENCE = 0.5f;



    /**
     * 手部检测置信度
     */
    public float handDetectionThreshold = DEFAULT_HAND_DETECTION_CONFIDENCE;

    /**
     * 追踪置信度
     */
    public float handTrackingThreshold = DEFAULT_HAND_TRACKING_CONFIDENCE;
    /**
     * 存在置信度
     */
    public float handPresenceThreshold = DEFAULT_HAND_PRESENCE_CONFIDENCE;

    /**
     * 最多识别手的数量
     */
    public int maxNumHands = 2;


    /**
     * Model file contents. isValid and toString look at capacity, not at the remaining bytes, so a
     * buffer that has been fully read but has capacity above zero still counts as valid.
     */
    public ByteBuffer modelBuffer;

    /**
     * 检查 HandLandmarker 模型信息是否有效
     *
     * @return true 如果模型信息有效，否则 false
     */
    public boolean isValid() {
        return modelBuffer != null && modelBuffer.capacity() > 0;
    }

    @Override
    public String toString() {
        // Prints only the buffer size, never its bytes, so a 1024-byte model appears as
        // ByteBuffer[1024], and a missing one appears as null.
        return "HandLandmarkerModelInfo{" +
                "handDetectionThreshold=" + handDetectionThreshold +
                ", handTrackingThreshold=" + handTrackingThreshold +
                ", handPresenceThreshold=" + handPresenceThreshold +
                ", maxNumHands=" + maxNumHands +
                ", modelBuffer=" + (modelBuffer != null ? "ByteBuffer[" + modelBuffer.capacity() + "]" : "null") +
                '}';
    }
}
