/* The hand landmarker's answer to a live frame: hands found, none, or an error. */
package com.calverex.smart.handlandmarker.api.bean;

public interface ThingHandLandmarkerListener {
    void onResults(HandResult result);

    void onEmpty(long timestampMs);

    void onError(String message, int code);
}
