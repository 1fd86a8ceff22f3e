/*
 * Stand-in for the hand landmarker module (MediaPipe's native hand model, which can't be had):
 * it takes the model and the frames as the real one does, finds no hands in any frame and answers
 * each with onEmpty at the frame's time stamp; a frame before init is an error.
 */
package standin.handlandmarker;

import android.content.Context;

import com.calverex.smart.handlandmarker.api.HandLandmarkerService;
import com.calverex.smart.handlandmarker.api.bean.HandConfig;
import com.calverex.smart.handlandmarker.api.bean.ThingHandBufferBuilder;
import com.calverex.smart.handlandmarker.api.bean.ThingHandLandmarkerListener;

public class HandLandmarkerServiceStandIn extends HandLandmarkerService {
    private HandConfig config;

    @Override
    public void init(Context context, HandConfig config) {
        this.config = config;
    }

    @Override
    public void detectLiveStream(ThingHandBufferBuilder frame, ThingHandLandmarkerListener listener) {
        if (config == null) {
            listener.onError("hand landmarker not initialized", -1);
            return;
        }
        listener.onEmpty(frame.getTimestampMs());
    }

    @Override
    public void onHandLandmarkerDestroy() {
        config = null;
    }
}
