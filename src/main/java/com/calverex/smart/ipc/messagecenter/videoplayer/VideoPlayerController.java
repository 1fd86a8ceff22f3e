/*
 * Provides the same control bar as the enhanced controller but with only the time labels and the
 * seek bar. Drags become START, SLIDING, END callbacks on a MediaPlayerControlImpl, and
 * setProgressBar pushes player progress unless a drag is in progress. The host supplies the scale
 * with setProgressMax and the label text with setPlayProgressTxt. Unlike the enhanced controller,
 * releasing the thumb at the very end reports position 0.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoPlayerController extends FrameLayout implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final String TAG = "VideoPlayerController";

    private TextView mStartTimeTxt;

    private SeekBar mProgressSeekBar;

    private TextView mEndTimeTxt;

    private LinearLayout videoOperaLl;

    /**
     * Tracks the drag phase; while it is SLIDING, setProgressBar returns without touching the seek
     * bar.
     */
    private VideoProgressState mState;

    public enum VideoPlayState {
        PLAY,
        PAUSE,
        RESUME
    }

    public enum VideoProgressState {
        START,
        SLIDING,
        END
    }

    private MediaPlayerControlImpl mMediaControl;

    public VideoPlayerController(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The formatted time displayed is mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long duration) {
        // Truncates to whole seconds, so 59999 ms gives 59.999, then 59, then 59000, shown as
        // "00:59".
        long minute = (long) Math.floor(duration / 1000f);
        minute *= 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(minute);
    }

    private void initData() {
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initView(Context context) {
        // Inflates into this view, so the lookups below find its children; initData needs the seek
        // bar found first.
        inflate(context, R.layout.camera_video_player_controller, this);
        videoOperaLl = findViewById(R.id.video_opera_ll);
        mStartTimeTxt = findViewById(R.id.start_time);
        mProgressSeekBar = findViewById(R.id.media_controller_progress);
        mEndTimeTxt = findViewById(R.id.end_time);
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.d(TAG, "onProgressChanged progress " + progress);
        // Only user-driven changes are forwarded; the assignment records SLIDING and passes it in
        // the same call.
        if (fromUser) {
            if (mMediaControl != null) {
                mMediaControl.onProgress(mState = VideoProgressState.SLIDING, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        mState = VideoProgressState.START;
        if (mMediaControl != null) {
            mMediaControl.onProgress(mState, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        mState = VideoProgressState.END;
        if (mMediaControl != null) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            // A release exactly at the end is reported as 0, e.g. with max 60000 and release at
            // 60000 the listener receives END with 0.
            if (progress == max) {
                progress = 0;
            }

            mMediaControl.onProgress(mState, progress);
        }
    }

    public void playFinish() {
        // The start label shows "00:00" and the end label the seek bar's max, read as
        // milliseconds.
        setPlayProgressTxt(0, mProgressSeekBar.getMax());
    }

    public void setBackground(int color) {
        videoOperaLl.setBackgroundColor(color);
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mMediaControl = mediaControl;
    }

    public void setPlayProgressTxt(int progress, int max) {
        mStartTimeTxt.setText(progress > 0 ? formatPlayTime(progress) : "00:00");
        mEndTimeTxt.setText(max > 0 ? formatPlayTime(max) : "00:00");
    }

    public void setProgressBar(int progress, int secProgress) {
        // If the user is sliding the progress bar, the callback will be ignored
        if (mState == VideoProgressState.SLIDING) {
            return;
        }

        // Clamps both values to 0..max; with max 60000, a secondary progress of 70000 becomes
        // 60000 and -1 becomes 0.
        int max = mProgressSeekBar.getMax();
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (secProgress < 0) {
            secProgress = 0;
        }
        if (secProgress > max) {
            secProgress = max;
        }

        mProgressSeekBar.setProgress(progress);
        mProgressSeekBar.setSecondaryProgress(secProgress);
    }

    /**
     * Sets the scale that setProgressBar clamps against and that playFinish formats.
     */
    public void setProgressMax(int max) {
        mProgressSeekBar.setMax(max);
    }

    /**
     * Implemented by the host; this class only calls onProgress, passing states from its own enum.
     */
    public interface MediaPlayerControlImpl {
        void onPlay();

        void onProgress(VideoProgressState state, int progress);

        void onPageChange();
    }
}
