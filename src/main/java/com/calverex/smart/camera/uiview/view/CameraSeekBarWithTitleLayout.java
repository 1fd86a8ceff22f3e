/*
 * Pairs a TouchSeekBar with title, subtitle, value and min/max labels and two icons. It maps
 * between the bar's raw range, which always starts at 0, and caller values that start at mMin and
 * move in steps of mProgressStep. Bar callbacks are turned into caller values before reaching
 * SeekProgressListener, and setProgress turns them back. Call setProgressLimit or showMaxMin and
 * setProgressStep before setting or reading progress, so both directions use the same offset and
 * step.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * @see : 带有title的自定义seekBar
 */

public class CameraSeekBarWithTitleLayout extends LinearLayout {

    private TextView leftTv;
    private TextView rightTv;
    private TextView subTitle;
    private TouchSeekBar mSeekBar;
    private ImageView leftIv;
    private ImageView rightIv;
    private TextView tvMin;
    private TextView tvMax;
    /**
     * Offset between caller values and the bar's raw progress; never negative, because
     * setProgressLimit clamps it.
     */
    private int mMin;
    private int mProgressStep = 1;

    private SeekProgressListener onSeekProgressListener;

    public CameraSeekBarWithTitleLayout(Context context) {
        this(context, null);
    }

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSeekBarWithTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.camera_item_seek_bar, this, true);
        leftTv = view.findViewById(R.id.left_tv);
        rightTv = view.findViewById(R.id.right_tv);
        subTitle = view.findViewById(R.id.tv_sub_title);
        mSeekBar = view.findViewById(R.id.camera_seekBar);
        leftIv = view.findViewById(R.id.left_iv);
        rightIv = view.findViewById(R.id.right_iv);
        tvMin = (TextView) view.findViewById(R.id.tv_min);
        tvMax = (TextView) view.findViewById(R.id.tv_max);
        mSeekBar.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgress(View view, int progress) {
                // Reports the stepped value without moving the bar.
                if (onSeekProgressListener != null) {
                    onSeekProgressListener.onSeekProgress(view, progressTransform(progress));
                }
            }

            @Override
            public void onProgressChanged(View view, int progress) {
                // Snaps the bar to the stepped value before notifying: with min 10 and step 5, raw
                // 23 becomes 30, and setProgress(30) moves the bar to raw 20.
                progress = progressTransform(progress);
                setProgress(progress);
                if (onSeekProgressListener != null) {
                    onSeekProgressListener.onSeekProgressListener(view, progress);
                }
            }
        });
    }

    /**
     * Floors the raw offset to a whole step, then adds mMin: min 10, step 5, raw 23 gives 23/5 =
     * 4, 4*5 = 20, 20+10 = 30. Steps count from min, so the reachable values are 10, 15, 20 and so
     * on.
     */
    private int progressTransform(int progress) {
        return (progress / mProgressStep) * mProgressStep + mMin;
    }

    public void setIcon(int resId_left, int resId_right) {
        if (leftIv != null) {
            leftIv.setImageResource(resId_left);
        }
        if (rightIv != null) {
            rightIv.setImageResource(resId_right);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each icon's space, so the bar does not shift.
     */
    public void setIconVisible(boolean left, boolean right) {
        if (leftIv != null) {
            leftIv.setVisibility(left ? VISIBLE : INVISIBLE);
        }
        if (rightIv != null) {
            rightIv.setVisibility(right ? VISIBLE : INVISIBLE);
        }
    }

    public void setOnSeekProgressListener(SeekProgressListener onSeekProgressListener) {
        this.onSeekProgressListener = onSeekProgressListener;
    }

    public void setProgress(int progress) {
        if (mSeekBar != null) {
            // Values below mMin clamp to raw 0; values above the bar's max are passed on
            // unchanged.
            progress = progress - mMin < 0 ? 0 : progress - mMin;
            mSeekBar.setProgress(progress);
        }
    }

    /**
     * A negative min becomes 0, and the bar's max becomes max minus min, so 10 and 100 gives 90; a
     * max of 0 or less leaves the bar's max as it was while mMin is still updated.
     */
    public void setProgressLimit(int min, int max) {
        if (mSeekBar != null) {
            min = min < 0 ? 0 : min;
            mMin = min;
            if (max > 0) {
                mSeekBar.setProgressMax(max - min);
            }
        }
    }

    /**
     * Keeping the step at least 1 also stops progressTransform from dividing by zero.
     */
    public void setProgressStep(int step) {
        mProgressStep = step < 1 ? 1 : step; //不小于1
    }

    public void setShowProgress(String rightTv) {
        // Null or empty text leaves the previous label in place.
        if (this.rightTv != null && !TextUtils.isEmpty(rightTv)) {
            this.rightTv.setText(rightTv);
        }
    }

    public void setSubTitle(String subTitle) {
        // The subtitle is only ever made visible here; nothing in this class hides it again.
        if (this.subTitle != null && !TextUtils.isEmpty(subTitle)) {
            this.subTitle.setVisibility(VISIBLE);
            this.subTitle.setText(subTitle);
        }
    }

    public void setTitle(String title) {
        if (leftTv != null && !TextUtils.isEmpty(title)) {
            leftTv.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (leftTv != null) {
            leftTv.setTextColor(color);
        }
    }

    /**
     * The labels print the arguments as given, so a negative min shows as negative even though the
     * offset is clamped to 0.
     */
    public void showMaxMin(int min, int max, String suffix) {
        setProgressLimit(min, max);
        tvMin.setVisibility(View.VISIBLE);
        tvMax.setVisibility(View.VISIBLE);
        tvMin.setText(min + suffix);
        tvMax.setText(max + suffix);
    }

    public interface SeekProgressListener {
        void onSeekProgress(View view, int progress);
        void onSeekProgressListener(View view, int progress);
    }
}
