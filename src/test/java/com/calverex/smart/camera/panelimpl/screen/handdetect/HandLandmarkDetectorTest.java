package com.calverex.smart.camera.panelimpl.screen.handdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The hand detector of the screen camera's pages: it loads the model into the hand landmarker service and passes each live frame's answer to the pages. */
@RunWith(RobolectricTestRunner.class)
public class HandLandmarkDetectorTest {

    @Test
    public void aLiveFrameReachesTheLandmarkerAndItsAnswerReachesThePage() {
        HandLandmarkDetector detector = HandLandmarkDetector.getInstance();
        // no model, no detector
        assertFalse(detector.init(ByteBuffer.allocate(0)));
        assertTrue(detector.init(ByteBuffer.wrap(new byte[]{1, 2, 3})));
        List<HandLandmarkResult> results = new ArrayList<>();
        detector.addListener(new IHandLandmarkResultListener() {
            @Override public void onHandLandmarkResult(HandLandmarkResult result) { results.add(result); }
            @Override public void onHandLandmarkError(int errorCode, String errorMessage) { }
        });
        ByteBuffer plane = ByteBuffer.allocate(8);
        detector.detectLiveStream(plane, plane, plane, 4, 2, 0);
        // the landmarker found no hands in the camera's frame: the page hears an empty result of the remote camera
        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getHandCount());
        assertEquals(HandLandmarkResult.Source.REMOTE, results.get(0).getSource());
        // once the last page lets go, frames are no longer sent
        detector.destroy();
        detector.detectLiveStream(plane, plane, plane, 4, 2, 0);
        assertEquals(1, results.size());
    }
}
