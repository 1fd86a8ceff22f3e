/*
 * Playback control bar for the video edit screen: a seek bar between elapsed and total time
 * labels, which reports user drags to a MediaPlayerControlImpl listener. The player pushes
 * position and buffer through setProgressBar and the duration through setProgressMax, which should
 * come first because positions are clamped to the seek bar maximum. While the user drags, mState
 * is SLIDING and player updates are dropped so the thumb does not jump back. Releasing sets END
 * and lets updates through again. Progress values are shown as mm:ss, so they are read as
 * milliseconds.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PlayVideoController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener{

    public enum VideoPlayState {
        PLAY, PAUSE, RESUME
    }

    public enum VideoProgressState {
        START, SLIDING, END
    }

    public interface MediaPlayerControlImpl {

        void onPlay();

        void onPageChange();

        void onProgress(VideoProgressState state, int progress);
    }

    private static final String TAG = "PlayVideoController";

    private TextView mEndTimeTxt;

    private SeekBar mProgressSeekBar;

    private TextView mStartTimeTxt;

    private MediaPlayerControlImpl mMediaControl;

    private LinearLayout videoOperaLl;

    /**
     * Drag phase of the seek bar, and setProgressBar ignores player updates while it is SLIDING.
     * It starts as null, which counts as not sliding.
     */
    private VideoProgressState mState;


    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long time) {
        // Drops the sub-second part so the label only changes on whole seconds, e.g. 65432 becomes
        // 65000 and is shown as 01:05.
        time = (long) (Math.floor(time / 1000f) * 1000);
        DateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dataStr = sdf.format(time);
        return dataStr;
    }

    private void initData() {
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.video_edit_video_player_controller, this);
        videoOperaLl = this.findViewById(R.id.video_opera_ll);
        mStartTimeTxt = this.findViewById(R.id.start_time);
        mProgressSeekBar = this.findViewById(R.id.media_controller_progress);
        mEndTimeTxt = this.findViewById(R.id.end_time);
        initData();
    }

    public PlayVideoController(Context context) {
        super(context);
        initView(context);
    }

    public PlayVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void onClick(View v) {
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported. The setProgress calls from setProgressBar also land here
        // but just refresh the labels. SLIDING is set only when a listener exists, so without one
        // the player keeps moving the thumb during a drag.
        if (fromUser && mMediaControl != null) {
            mState = VideoProgressState.SLIDING;
            mMediaControl.onProgress(mState, progress);
        }
        setPlayProgressTxt(progress, mProgressSeekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        mState = VideoProgressState.START;
        if (mMediaControl != null) {
            // The start of a drag carries no position, so 0 is passed.
            mMediaControl.onProgress(mState, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        mState = VideoProgressState.END;
        if (mMediaControl != null) {
            int p = seekBar.getProgress();
            // Releasing at the very end is reported as 0, e.g. with max 10000 a release at 10000
            // sends 0, so the seek starts again from the beginning.
            if (p == seekBar.getMax()) {
                p = 0;
            }
            mMediaControl.onProgress(mState, p);
        }
    }

    public void playFinish() {
        // Resets the bar and the labels, but the bar reset is skipped if a drag left mState at
        // SLIDING.
        setProgressBar(0,0);
        setPlayProgressTxt(0,mProgressSeekBar.getMax());
    }

    public void setBackground(int color){
        videoOperaLl.setBackgroundColor(color);
    }

    public void setMediaControl(MediaPlayerControlImpl control) {
        mMediaControl = control;
    }

    public void setPlayProgressTxt(int currentProgress, int maxProgress) {
        // Zero or negative values show 00:00 instead of being formatted.
        mStartTimeTxt.setText(currentProgress > 0 ? formatPlayTime(currentProgress) : "00:00");
        mEndTimeTxt.setText(maxProgress > 0 ? formatPlayTime(maxProgress) : "00:00");
    }

    public void setProgressBar(int pos, int buffer) {
        if (mState == VideoProgressState.SLIDING) {
            return;
        }
        // Both values are clamped into 0..max, e.g. with max 10000 a pos of 12000 becomes 10000
        // and a buffer of -5 becomes 0. The buffer is drawn as secondary progress.
        int max = mProgressSeekBar.getMax();
        int mPos = pos;
        if (mPos < 0) {
            mPos = 0;
        }
        if (mPos > max) {
            mPos = max;
        }
        int mBuffer = buffer;
        if (mBuffer < 0) {
            mBuffer = 0;
        }
        if (mBuffer > max) {
            mBuffer = max;
        }
        mProgressSeekBar.setProgress(mPos);
        mProgressSeekBar.setSecondaryProgress(mBuffer);
    }

    public void setProgressMax(int total) {
        mProgressSeekBar.setMax(total);
    }
}
