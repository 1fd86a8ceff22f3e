/* Stand-in for the camera P2P SDK's camera: its play modes (live or playback) and the smart image quality's AI calls. */
package com.calverex.smart.camera.ipccamerasdk.p2p;

public interface ICameraP2P<T> {
    enum PLAYMODE {
        LIVE, PLAYBACK
    }

    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);

    /** The watermark drawn into recordings and snapshots (JSON: folder, files and places). */
    void setWaterMarkInfo(String json);

    /** Whether a firmware upgrade clears the kept camera configuration. */
    void openOTAClearConfigInfoCache(boolean open);

    /** A snapshot of the given size taken without showing it, into the folder under the name; 0 done, below 0 an error. */
    int snapshotSilenceWithWH(String folder, String fileName, int width, int height);

    /** The extra data a connect reports (device, network, versions). */
    void setConnectExtConfig(java.util.Map<String, Object> config);

    /** The pixels of the video played (width times height), 0 before any. */
    int getVideoResolution();
}
