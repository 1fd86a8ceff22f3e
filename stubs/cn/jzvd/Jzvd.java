/*
 * Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served): a video view (the platform's VideoView);
 * one player plays at a time.
 */
package cn.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class Jzvd extends FrameLayout {
    static Jzvd current;
    final VideoView video;
    JZDataSource dataSource;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(JZDataSource dataSource, int screen) {
        this.dataSource = dataSource;
        video.setVideoURI(Uri.parse(dataSource.url));
    }

    public void startVideo() {
        if (current != null && current != this) current.video.stopPlayback();
        current = this;
        video.start();
    }

    /** Leaves full screen if a player is in it; there is no full screen here, so nothing is consumed. */
    public static boolean backPress() {
        return false;
    }

    public static void goOnPlayOnPause() {
        if (current != null) current.video.pause();
    }

    public static void releaseAllVideos() {
        if (current != null) current.video.stopPlayback();
        current = null;
    }
}
