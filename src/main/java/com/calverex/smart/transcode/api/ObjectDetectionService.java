/*
 * The transcoder's object detection service (ObjectDetectionServiceImpl, its @ThingService): a
 * video edited with an effect over the detected objects, a picture's objects, and the pet photo
 * check; init before, the destroy methods after.
 */
package com.calverex.smart.transcode.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.transcode.api.bean.Config;
import com.calverex.smart.transcode.api.bean.DetectionResponse;
import com.calverex.smart.transcode.api.bean.ObjectDetectModelInfo;
import com.calverex.smart.transcode.api.bean.PetsDetectRequest;
import com.calverex.smart.transcode.api.bean.PetsDetectResult;
import com.calverex.smart.transcode.api.callback.VideoEditOperationCallback;
import com.calverex.smart.transcode.api.callback.VideoEditProgressCallback;

import java.io.IOException;

public abstract class ObjectDetectionService extends MicroService {
    public abstract void init(Context context);

    public abstract void editVideo(String srcPath, String dstPath, Config config, VideoEditOperationCallback callback,
                                   VideoEditProgressCallback progressCallback) throws IOException;

    public abstract void cancelEditVideo();

    public abstract void onDetectionDestroy();

    public abstract void editImage(String path, ObjectDetectModelInfo objectDetectModelInfo, IThingDataCallback<DetectionResponse> callback);

    public abstract void petsPictureQualityDetectForImage(PetsDetectResult result, IThingDataCallback<PetsDetectRequest> callback);
}
