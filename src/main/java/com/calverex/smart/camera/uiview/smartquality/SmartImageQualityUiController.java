/*
 * Holds up to four camera objects, each bound separately, and routes smart image quality calls to
 * them. Image handling goes to the first bound object in the fixed order cloudVideo, p2p,
 * thingP2p, cloudCamera, and returns -1 if none is bound. The AI frame feature is sent to every
 * bound object. The support query is answered only by cloudCamera and is otherwise false.
 * unbindAll clears all four.
 */
package com.calverex.smart.camera.uiview.smartquality;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public class SmartImageQualityUiController {

    private IThingCloudCamera cloudCamera;
    private IThingCloudVideo cloudVideo;
    private ICameraP2P<?> p2p;
    private IThingSmartCameraP2P<?> thingP2p;

    public void bindCloudCamera(IThingCloudCamera camera) {
        cloudCamera = camera;
    }

    public void bindCloudVideo(IThingCloudVideo video) {
        cloudVideo = video;
    }

    public void bindP2p(ICameraP2P<?> camera) {
        p2p = camera;
    }

    /**
     * Overloaded on parameter type, so p2p and thingP2p are separate slots and both can be bound
     * at once.
     */
    public void bindP2p(IThingSmartCameraP2P<?> camera) {
        thingP2p = camera;
    }

    /**
     * Only one target handles the image, even when several are bound.
     */
    public int handleImageWithAIModel(String imagePath, String aiModelId) {
        if (null != cloudVideo) {
            return cloudVideo.handleImageWithAIModel(imagePath, aiModelId);
        }
        if (null != p2p) {
            return p2p.handleImageWithAIModel(imagePath, aiModelId);
        }
        if (null != thingP2p) {
            return thingP2p.handleImageWithAIModel(imagePath, aiModelId);
        }
        if (null != cloudCamera) {
            return cloudCamera.handleImageWithAIModel(imagePath, aiModelId);
        }
        return -1;
    }

    public void querySmartImageQualitySupport(String devId, IThingResultCallback<Boolean> callback) {
        if (null != cloudCamera) {
            cloudCamera.querySmartImageQualitySupport(devId, callback);
            return;
        }
        // Without a cloud camera the callback is answered at once, on the caller's thread;
        // callback must not be null.
        callback.onSuccess(Boolean.FALSE);
    }

    /**
     * Unlike handleImageWithAIModel, every bound object receives the feature, not just the first.
     */
    public void setAIFrameFeature(String kMCCONFERENCEAiFeature) {
        if (null != p2p) {
            p2p.setAIFrameFeature(kMCCONFERENCEAiFeature);
        }
        if (null != thingP2p) {
            thingP2p.setAIFrameFeature(kMCCONFERENCEAiFeature);
        }
        if (null != cloudCamera) {
            cloudCamera.setAIFrameFeature(kMCCONFERENCEAiFeature);
        }
        if (null != cloudVideo) {
            cloudVideo.setAIFrameFeature(kMCCONFERENCEAiFeature);
        }
    }

    /**
     * After this, image handling returns -1, the support query reports false and setAIFrameFeature
     * does nothing.
     */
    public void unbindAll() {
        p2p = null;
        thingP2p = null;
        cloudCamera = null;
        cloudVideo = null;
    }
}
