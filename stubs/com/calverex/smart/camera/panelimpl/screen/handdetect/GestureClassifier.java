/*
 * Stand-in for the gesture classifier of the native hand pipeline (GestureType's codes are its
 * C++ codes; no file holds its rules): each hand is given NONE with no confidence, so pages that
 * read gestures run and show none.
 */
package com.calverex.smart.camera.panelimpl.screen.handdetect;

public final class GestureClassifier {
    private GestureClassifier() {
    }

    public static GestureResult[] classifyAll(HandLandmarkResult result) {
        GestureResult[] gestures = new GestureResult[result.getHandCount()];
        for (int i = 0; i < gestures.length; i++) {
            String handedness = i < result.getHandedness().length ? result.getHandedness()[i] : null;
            gestures[i] = new GestureResult(GestureType.NONE, i, handedness, 0f);
        }
        return gestures;
    }
}
