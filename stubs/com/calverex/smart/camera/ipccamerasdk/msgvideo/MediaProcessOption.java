/* Stand-in for the camera SDK's options of a downloaded message video (its size, turn and resolution); the stand-in's download keeps the file as it comes. */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

public class MediaProcessOption {
    public int targetWidth;
    public int targetHeight;
    public int rotation;
    public boolean useFirstVideoResolution;
}
