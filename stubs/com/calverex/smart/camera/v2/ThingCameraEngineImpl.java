/*
 * Stand-in for the camera SDK's media engine: a video's cover is its first frame through the
 * platform's MediaMetadataRetriever; decoding is the platform's (hardware) decoder.
 */
package com.calverex.smart.camera.v2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.calverex.smart.camera.api.ThingCameraEngineInterface;

import java.io.FileOutputStream;

public class ThingCameraEngineImpl implements ThingCameraEngineInterface {
    public static ThingCameraEngineImpl instance;

    @Override
    public int genMp4Thumbnail(String videoPath, String thumbnailPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (FileOutputStream out = new FileOutputStream(thumbnailPath)) {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean getCurVideoSoftDecodeStatus() {
        return false;
    }
}
