/* Stand-in for the camera SDK's player of a message's cloud video: the smart image quality's AI calls. */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

public interface IThingCloudVideo {
    void setAIFrameFeature(String json);

    int handleImageWithAIModel(String imagePath, String json);
}
