/*
 * A VideoView that fills whatever space its parent gives it and plays a path in a loop. A path is
 * first mapped through the application's proxy cache server, and the looping is set once the
 * player is prepared. The remaining VideoPlayListener methods forward to VideoView's own controls.
 */
package com.solvivik.smart.post.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.post.listener.VideoPlayListener;

/**
 * 视图
 */
public class FullWindowVideoView extends VideoView implements VideoPlayListener, MediaPlayer.OnPreparedListener {

    private Context mContext;

    public FullWindowVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public FullWindowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FullWindowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing 0 as the preferred size means the video's aspect ratio is ignored: with an exact
        // spec of 1080 by 1920 the view measures exactly that, while an AT_MOST spec also gives
        // the spec's full size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void start(String path) {
        // The path is never played directly; the URL returned by the proxy cache server is what
        // VideoView opens.
        setVideoPath(BaseApplication.getProxyCacheServer().getProxyUrl(path));
        // The listener is set before start so onPrepared can turn on looping for this source.
        setOnPreparedListener(this);
        start();
    }

    @Override
    public void start() {
        super.start();
    }


    @Override
    public int getDuration() {
        return super.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public void seek(int seek) {
        seekTo(seek);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
//        循环播放
        mediaPlayer.setLooping(true);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void release() {
        // Stops playback and frees VideoView's player; playing again needs a new start(path).
        stopPlayback();
    }

}
