/* Stand-in for the camera P2P SDK's monitor: the video view that a camera's stream is drawn on (generateCameraView). */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public interface IRegistorIOTCListener {
}
