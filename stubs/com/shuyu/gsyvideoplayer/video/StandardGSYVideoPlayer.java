/*
 * Stand-in for GSYVideoPlayer (com.shuyu, JitPack, not served): a video view (the platform's VideoView) with
 * a title, a back button and a full-screen button over it.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView video;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;
    private boolean touchWidget;
    private Object videoAllCallBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout top = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        titleTextView = new TextView(context);
        top.addView(backButton);
        top.addView(titleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        GSYVideoManager.register(this);
    }

    /**
     * cacheWithPlay is ignored, and the result is always true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        titleTextView.setText(title);
        video.setVideoURI(Uri.parse(url));
        return true;
    }

    public ImageView getBackButton() { return backButton; }
    public TextView getTitleTextView() { return titleTextView; }
    public ImageView getFullscreenButton() { return fullscreenButton; }

    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setVideoAllCallBack(Object callBack) {
        videoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        video.start();
    }

    /**
     * This only sets the fullscreen UI flag when given an Activity, and both boolean flags are
     * ignored. The library instead opens a full-screen copy of the player.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (context instanceof Activity) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void onVideoPause() {
        video.pause();
    }

    public void onVideoResume() {
        video.start();
    }

    public void release() {
        video.stopPlayback();
    }
}
