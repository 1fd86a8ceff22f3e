/* Stand-in for the camera SDK's media engine: a video's cover picture and the decoder in use. */
package com.calverex.smart.camera.api;

public interface ThingCameraEngineInterface {
    /** Writes the video's first frame as a JPEG to thumbnailPath; 0 when written, else -1. */
    int genMp4Thumbnail(String videoPath, String thumbnailPath);

    boolean getCurVideoSoftDecodeStatus();
}
