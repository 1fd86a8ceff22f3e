/*
 * Provides a playback control bar that turns seek-bar drags into progress callbacks on a
 * MediaPlayerControlImpl and shows progress pushed in by the player. The bar holds time labels, a
 * seek bar, and play, mute, speed, full-screen and image-quality views. The host wires behaviour
 * by calling setMediaControl and the set*ClickListener methods, and feeds state through
 * setProgressMax, setProgressBar and setPlayProgressTxt. A drag runs START, SLIDING, END, and
 * mState records the latest phase so setProgressBar can ignore player updates while the thumb is
 * being dragged. Callbacks carry VideoPlayerController's progress-state enum, not this class's
 * own.
 */
package com.calverex.smart.ipc.messagecenter.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.smartquality.SmartImageQualityView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class EnhancedVideoPlayerController extends FrameLayout implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final String TAG = "EnhancedVideoPlayerController";

    private TextView mStartTimeTxt;

    private SeekBar mProgressSeekBar;

    private TextView mEndTimeTxt;

    private LinearLayout videoOperaLl;

    private ImageView mPlayView;

    private ImageView mMuteView;

    private ImageView mFullScreenView;

    private TextView mSpeedView;

    private SmartImageQualityView mSmartImageQualityView;

    /**
     * Last seek-bar touch phase; it is null until the first touch, and setProgressBar treats null
     * like START or END and lets updates through.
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

    /**
     * Receiver of the progress callbacks, set through setMediaControl; onProgressChanged and
     * onStopTrackingTouch report nothing while it is null.
     */
    private MediaPlayerControlImpl mMediaControl;

    public EnhancedVideoPlayerController(Context context) {
        super(context);
        initView(context);
    }

    public EnhancedVideoPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnhancedVideoPlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The formatted time displayed is mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    private String formatPlayTime(long duration) {
        // Rounds the millisecond value down to whole seconds before formatting, so 65432 becomes
        // 65.432, then 65, then 65000, shown as "01:05".
        long minute = (long) Math.floor(duration / 1000f);
        minute *= 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(minute);
    }

    private void initData() {
        // The seek bar reports to this view, which turns its touch events into
        // MediaPlayerControlImpl calls.
        mProgressSeekBar.setOnSeekBarChangeListener(this);
    }

    private void initView(Context context) {
        // Inflates the layout into this FrameLayout itself, so the findViewById lookups below
        // search its new children; initData must come after them because it needs the seek bar.
        inflate(context, R.layout.camera_enhanced_video_player_controller, this);
        videoOperaLl = findViewById(R.id.video_opera_ll);
        mStartTimeTxt = findViewById(R.id.tv_start_time);
        mProgressSeekBar = findViewById(R.id.media_controller_progress);
        mEndTimeTxt = findViewById(R.id.tv_end_time);
        mPlayView = findViewById(R.id.iv_media_play);
        mMuteView = findViewById(R.id.iv_media_mute);
        mSpeedView = findViewById(R.id.iv_media_speed_play);
        mFullScreenView = findViewById(R.id.iv_media_full_screen);
        mSmartImageQualityView = findViewById(R.id.iv_smart_image_quality);
        initData();
    }

    public View getFullScreenView() {
        return this.mFullScreenView;
    }

    public View getMuteView() {
        return this.mMuteView;
    }

    public View getPlayView() {
        return this.mPlayView;
    }

    public SmartImageQualityView getSmartImageQualityView() {
        return mSmartImageQualityView;
    }

    public View getSpeedView() {
        return this.mSpeedView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        L.d(TAG, "onProgressChanged progress " + progress);
        // Only user drags are forwarded; changes made through setProgressBar arrive with fromUser
        // false and are only logged. Setting SLIDING here is what makes setProgressBar drop player
        // updates until the finger lifts.
        if (fromUser) {
            if (mMediaControl != null) {
                mState = VideoProgressState.SLIDING;
                mMediaControl.onProgress(VideoPlayerController.VideoProgressState.SLIDING, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStartTrackingTouch on");
        // Touch-down sends START with progress 0; the real position follows in the SLIDING and END
        // calls.
        mState = VideoProgressState.START;
        if (mMediaControl != null) {
            mMediaControl.onProgress(VideoPlayerController.VideoProgressState.START, 0);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        L.d(TAG, "onStopTrackingTouch on");
        // Setting END lets setProgressBar update the bar again; the released position goes to the
        // listener unchanged, even when it equals max.
        mState = VideoProgressState.END;
        if (mMediaControl != null) {
            int progress = seekBar.getProgress();
            mMediaControl.onProgress(VideoPlayerController.VideoProgressState.END, progress);
        }
    }

    public void playFinish() {
        // The start label resets to "00:00" while the end label shows the seek bar's max,
        // formatted as milliseconds.
        setPlayProgressTxt(0, mProgressSeekBar.getMax());
    }

    public void setBackground(int color) {
        videoOperaLl.setBackgroundColor(color);
    }

    public void setFullScreenClickListener(OnClickListener click) {
        this.mFullScreenView.setOnClickListener(click);
    }

    public void setMediaControl(MediaPlayerControlImpl mediaControl) {
        this.mMediaControl = mediaControl;
    }

    public void setMuteClickListener(OnClickListener click) {
        this.mMuteView.setOnClickListener(click);
    }

    public void setPlayClickListener(OnClickListener click) {
        this.mPlayView.setOnClickListener(click);
    }

    public void setPlayProgressTxt(int progress, int max) {
        // Zero or negative values show "00:00" instead of being formatted.
        mStartTimeTxt.setText(progress > 0 ? formatPlayTime(progress) : "00:00");
        mEndTimeTxt.setText(max > 0 ? formatPlayTime(max) : "00:00");
    }

    public void setProgressBar(int progress, int secProgress) {
        // If the user is sliding the progress bar, the callback will be ignored
        if (mState == VideoProgressState.SLIDING) {
            return;
        }

        // Both values are clamped into 0..max before being applied, e.g. with max 100 a progress
        // of 130 becomes 100 and -5 becomes 0.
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
     * This max is the scale that setProgressBar clamps against and that playFinish formats as the
     * end time.
     */
    public void setProgressMax(int max) {
        mProgressSeekBar.setMax(max);
    }

    public void setSpeedClickListener(OnClickListener click) {
        this.mSpeedView.setOnClickListener(click);
    }

    /**
     * Implemented by the player host; this class only ever calls onProgress.
     */
    public interface MediaPlayerControlImpl {
        void onPlay();

        void onProgress(VideoPlayerController.VideoProgressState state, int progress);

        void onPageChange();
    }
}
