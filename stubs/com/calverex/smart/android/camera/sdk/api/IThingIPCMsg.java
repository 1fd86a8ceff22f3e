/* Stand-in for the camera SDK's message feature (ThingIPCSdk.getMessage()): a player of a message's cloud video and audio, and a camera's messages in the cloud. */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCMsg {
    com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo createVideoMessagePlayer();

    IThingCameraMessage createCameraMessage();
}
