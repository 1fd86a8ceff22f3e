/*
 * A FrameLayout that plays a path through an IjkMediaPlayer drawn onto a SurfaceView it adds to
 * itself. The first setPath only stores the path and builds the surface, and the surface's created
 * callback then loads the video. Later setPath calls reload straight away on the same surface.
 * loadVideo reuses the player by resetting it, or creates one after release. The player is
 * prepared asynchronously, so starting playback is left to the caller's prepared listener. Every
 * control method does nothing, or returns 0 or false, while there is no player.
 */
package com.solvivik.smart.post.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private Context mContext;
    private String mPath;
    private IMediaPlayer mMediaPlayer = null;
    private SurfaceView mSurfaceView;

    /**
     * 视频播放监听者
     */
    private VideoPlayerListener mVideoPlayerListener;

    /**
     * Bundles the prepared, completion and error callbacks into one type, so a single object can
     * be handed to setListener.
     */
    public static abstract class VideoPlayerListener implements IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
    }

    public IjkVideoView(@NonNull Context context) {
        super(context);
        // An empty mPath marks that no surface has been built yet, which is what setPath checks.
        mPath = "";
        beforePath = "";
        initVideoView(context);
    }

    public IjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPath = "";
        beforePath = "";
        initVideoView(context);
    }

    public IjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPath = "";
        beforePath = "";
        initVideoView(context);
    }

    private void initVideoView(Context context) {
        mContext = context;
        setFocusable(true);
    }

    private void initSurfaceView() {
        mSurfaceView = new SurfaceView(mContext);
        // The callback is what triggers the first load, because the player needs a surface holder
        // to draw on.
        mSurfaceView.getHolder().addCallback(new LmnSurfaceCallback());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mSurfaceView.setLayoutParams(lp);
        addView(mSurfaceView);
    }

    /**
     * 获取当前位置
     */
    public long getCurrentPosition() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getCurrentPosition();
        return 0;
    }

    /**
     * 获取视频时长
     */
    public long getDuration() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getDuration();
        return 0;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        return false;
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 结束视图以释放资源 停止播放
     */
    public void release() {
        // The player is reset, released and then nulled, so the next loadVideo builds a new
        // IjkMediaPlayer instead of touching a released one.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    /**
     * 快进到某个位置
     */
    public void seekTo(long s) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(s);
    }

    /**
     * 设置监听者
     */
    public void setListener(VideoPlayerListener videoPlayerListener) {
        // Only the prepared callback is attached to an existing player here; the error and
        // completion callbacks are attached on the next loadVideo.
        this.mVideoPlayerListener = videoPlayerListener;
        if(mMediaPlayer != null)
            mMediaPlayer.setOnPreparedListener(videoPlayerListener);
    }

    public void setPath(String path) {
        Log.e("tw33","mPath=="+mPath);
        // The first non-empty path only builds the surface and waits for surfaceCreated. Each
        // later call loads the new path at once, so loadVideo can assume the surface exists.
        if(TextUtils.equals("",mPath)){
            mPath = path;
            initSurfaceView();
        }else {
            mPath = path;
            loadVideo();
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mMediaPlayer != null)
            mMediaPlayer.start();
    }

    /**
     * 尚未释放mediaplayer 停止它
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 加载视频
     */
    private void loadVideo() {
        // An existing player is reset so it can take a new data source; otherwise a new one is
        // created.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        } else {
            mMediaPlayer = new IjkMediaPlayer();
        }
        if (mVideoPlayerListener != null) {
            mMediaPlayer.setOnPreparedListener(mVideoPlayerListener);
            mMediaPlayer.setOnErrorListener(mVideoPlayerListener);
            mMediaPlayer.setOnCompletionListener(mVideoPlayerListener);
        }
        try {
            // A failing setDataSource is printed and passed to the error callback, and the steps below are skipped.
            mMediaPlayer.setDataSource(mPath);
        } catch (IOException e) {
            e.printStackTrace();
            if (mVideoPlayerListener != null) {
                mVideoPlayerListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        // Preparation is asynchronous; nothing here starts playback, which is left to the prepared
        // callback.
        mMediaPlayer.prepareAsync();
    }

    private String beforePath;
    public class LmnSurfaceCallback implements SurfaceHolder.Callback {

        /**
         * The private constructor means only IjkVideoView can create this callback.
         */
        private LmnSurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if(TextUtils.equals(beforePath,mPath)){
                beforePath = mPath;
            }
            // Each time the surface is created, for example after the view is attached again, the
            // current path is loaded and prepared from the beginning.
            loadVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.e("tw33","surfaceChanged=="+format);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e("tw33","surfaceDestroyed");
        }

    }

}
