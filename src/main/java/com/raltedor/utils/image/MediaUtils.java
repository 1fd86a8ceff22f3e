/*
 * Drives a repeating volume indicator. updateVolumeLevel reads the recorder's peak amplitude,
 * turns it into a decibel-like level, updates imageView, then re-posts updateTask on handler after
 * intervalMillis. updateTask is expected to call back into this update, which keeps the loop
 * running. All public fields must be set before the first call.
 */
package com.raltedor.utils.image;

import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;

public class MediaUtils {
    /* 录制对象 */
    public MediaRecorder recorder;
    /* 音量大小的刷新间隔的毫秒数 */
    public int intervalMillis;
    /* 音量与振幅相关的系数 */
    public int amplitudeScale;
    /* 控制音量大小图片.*/
    public ImageView imageView;
    /* 音量大小相应对应的图片资源 */
    public int imageResource;
    /* Handler */
    public Handler handler;
    /* 音量刷新线程 */
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            MediaUtils.refreshVolume(MediaUtils.this);
        }
    };
    /**
     * 刷新音量大小
     *
     */
    public static void refreshVolume(MediaUtils mediaUtils) {
        mediaUtils.updateVolumeLevel();
    }
    /**
     * 更新音量大小
     */
    public final void updateVolumeLevel() {
        if (recorder != null && imageView != null) {
            // amplitudeScale must be non-zero; integer division by zero throws
            // ArithmeticException. Example: peak 2000 with scale 20 gives vuSize 100.
            int vuSize = recorder.getMaxAmplitude() / amplitudeScale;
            int db = 0;
            // Values of 1 or less keep db at 0, which avoids the logarithm of zero. Example:
            // vuSize 100 gives 20 * 2 = 40.
            if (vuSize > 1) {
                db = (int) (20.0 * Math.log10(vuSize));
            }
            System.out.println("分贝值：" + db + " " + Math.log10(vuSize));
            // Level 0 (db below 4) clears the image. Every other case, including the example 40 /
            // 4 = 10 that falls into default, shows the same imageResource.
            switch (db / 4) {
                case 0:
                    imageView.setImageBitmap(null);
                    break;
                case 1:
                    imageView.setImageResource(imageResource);
                    break;
                case 2:
                    imageView.setImageResource(imageResource);
                    break;
                case 3:
                    imageView.setImageResource(imageResource);
                    break;
                case 4:
                    imageView.setImageResource(imageResource);
                    break;
                case 5:
                    imageView.setImageResource(imageResource);
                    break;
                default:
                    imageView.setImageResource(imageResource);
                    break;
            }
            // Rescheduling happens only inside the null check, so setting recorder or imageView to
            // null ends the refresh loop.
            handler.postDelayed(updateTask, intervalMillis);
        }
    }
}
