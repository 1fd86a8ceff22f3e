/* The hand landmarker module's service: loads a model, then takes live frames and answers each on the listener. */
package com.calverex.smart.handlandmarker.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.handlandmarker.api.bean.HandConfig;
import com.calverex.smart.handlandmarker.api.bean.ThingHandBufferBuilder;
import com.calverex.smart.handlandmarker.api.bean.ThingHandLandmarkerListener;

public abstract class HandLandmarkerService extends MicroService {

    public abstract void init(Context context, HandConfig config);

    public abstract void detectLiveStream(ThingHandBufferBuilder frame, ThingHandLandmarkerListener listener);

    public abstract void onHandLandmarkerDestroy();
}
