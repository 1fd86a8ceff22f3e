/*
 * Immutable record of one classified gesture for one hand: its type, hand index, handedness string
 * and confidence.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

public final class GestureResult {

    private final GestureType gestureType;
    private final int handIndex;
    private final String handedness;
    private final float confidence;

    public GestureResult(
            GestureType gestureType,
            int handIndex,
            String handedness,
            float confidence
    ) {

        this.gestureType = gestureType;
        this.handIndex = handIndex;
        this.handedness = handedness;
        this.confidence = confidence;
    }

    public float getConfidence() {
        return confidence;
    }

    public GestureType getGestureType() {
        return gestureType;
    }

    public int getHandIndex() {
        return handIndex;
    }

    public String getHandedness() {
        return handedness;
    }

    @Override
    public String toString() {
        // gestureType must be non-null, since getLabel is called on it. Confidence is shown to two
        // decimals in the default locale, so 0.876f appears as "0.88".
        return "GestureResult{" + gestureType.getLabel() + ", hand=" + handIndex + ", " + handedness + ", conf=" + String.format("%.2f", confidence) + "}";
    }
}
