/* Stand-in for the camera P2P SDK's camera: its play modes (live or playback) and the smart image quality's AI calls. */
package com.calverex.smart.camera.ipccamerasdk.p2p;

public interface ICameraP2P<T> {
    enum PLAYMODE {
        LIVE, PLAYBACK
    }

    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);
}
