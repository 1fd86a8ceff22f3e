/* A page's ear on HandLandmarkDetector: each frame's hands (an empty result when none) and the landmarker's errors. */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

public interface IHandLandmarkResultListener {
    void onHandLandmarkResult(HandLandmarkResult result);

    void onHandLandmarkError(int errorCode, String errorMessage);
}
