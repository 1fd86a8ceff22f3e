/*
 * A camera preview toolbar inflated from one layout, with mute, snapshot, speak, record,
 * fullscreen and setting icons, plus a progress bar for mute loading. init caches the icon views,
 * and callers then change icons, descriptions, visibility and enabled state by passing a view id.
 * Showing the recording icon disables the record button for three seconds through a main-thread
 * Handler. The pending restore task is shared state: each new disable replaces it, and any other
 * record icon or detaching the view cancels it.
 */
package com.calverex.smart.camera.uiview.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class TabViewLayout extends LinearLayout {

    /**
     * 禁用录制按钮的时长
     */
    private static final long RECORD_DISABLE_DURATION = 3000L;

    private LayoutInflater mInflater;

    private ImageView mMuteView;
    private ImageView mSnapshotView;
    private ImageView mSpeakView;
    private ImageView mRecordView;
    private ImageView mFullScreenView;
    private ProgressBar progressBar;
    private View mView;
    private ImageView mIvSetting;

    /**
     * 录制按钮临时禁用的Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 恢复录制按钮可点击状态的Runnable
     */
    private Runnable mRecordEnableRunnable;

    /**
     * 临时禁用录制按钮，延迟后恢复并显示指定图标
     */
    private void disableRecordViewTemporarily(final int resId) {
        // With no record view there is nothing to disable, so no restore task is scheduled.
        if (mRecordView == null) {
            return;
        }

        // The button stays disabled and shows the dark record icon until the restore task runs.
        mRecordView.setEnabled(false);
        mRecordView.setImageResource(R.drawable.camera_record_video_dark);

        // 取消之前未执行的恢复任务（如果有）
        if (mRecordEnableRunnable != null) {
            // Dropping the earlier task makes repeated calls restart the window instead of
            // re-enabling early; calls at 0 s and 2 s keep the button disabled until 5 s.
            mHandler.removeCallbacks(mRecordEnableRunnable);
        }

        // 创建新的恢复任务
        mRecordEnableRunnable = new Runnable() {
            @Override
            public void run() {
                // The requested icon appears only after the delay, replacing the dark one. The
                // button takes back the state that callers last set, which setEnabledButton marks
                // by alpha, so a toolbar disabled meanwhile stays disabled.
                if (mRecordView != null) {
                    mRecordView.setEnabled(mRecordView.getAlpha() == 1.0f);
                    mRecordView.setImageResource(resId);
                }
            }
        };

        // 延迟恢复
        mHandler.postDelayed(mRecordEnableRunnable, RECORD_DISABLE_DURATION);
    }

    public TabViewLayout(Context context) {
        super(context);
        init(context);
    }

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so mView and this are the same container.
        mView = mInflater.inflate(R.layout.camera_newui_preview_tablayout, this);
        mMuteView = (ImageView) mView.findViewById(R.id.camera_iv_mute);
        progressBar = (ProgressBar) mView.findViewById(R.id.camera_progressBar);
        mSnapshotView = (ImageView) mView.findViewById(R.id.camera_iv_snapshot);
        mSpeakView = (ImageView) mView.findViewById(R.id.camera_iv_speaker);
        mRecordView = (ImageView) mView.findViewById(R.id.camera_iv_record);
        mFullScreenView = (ImageView) mView.findViewById(R.id.camera_iv_fullscreen);
        mIvSetting = (ImageView) mView.findViewById(R.id.camera_iv_setting);
    }

    /**
     * GONE frees the hidden view's space; ids not found are ignored.
     */
    public void setVisible(int viewId, boolean visible) {
        View view = getChildView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Searches the inflated hierarchy and returns null for an id that is not in it.
     */
    public View getChildView(int viewId) {
        if (mView != null) {
            return mView.findViewById(viewId);
        }
        return null;
    }

    public void isEnabledButton(boolean enabled) {
        // Disables the container and five buttons; the setting icon is not listed and keeps its
        // state.
        this.setEnabled(enabled);
        this.setEnabledButton(enabled, R.id.camera_iv_mute,
                R.id.camera_iv_snapshot,
                R.id.camera_iv_speaker,
                R.id.camera_iv_fullscreen,
                R.id.camera_iv_record);
    }

    public void setEnabledButton(boolean enabled, int... viwIds) {
        if (viwIds != null) {
            for (int viewId : viwIds) {
                View resId = getChildView(viewId);
                if (resId != null) {
                    resId.setEnabled(enabled);
                    // Disabled buttons are drawn at half opacity so their state shows.
                    resId.setAlpha(enabled ? 1.0f : 0.5f);
                }
            }
        }
    }

    public void setImage(int viewId, int drawableId, String contentDescription) {
        // A viewId matching none of the branches changes nothing.
        if (R.id.camera_iv_mute == viewId) {
            mMuteView.setImageResource(drawableId);
            mMuteView.setContentDescription(contentDescription);
            // Setting the mute icon also hides the loading progress bar.
            progressBar.setVisibility(View.GONE);
        } else if (R.id.camera_iv_snapshot == viewId) {
            mSnapshotView.setImageResource(drawableId);
        } else if (R.id.camera_iv_speaker == viewId) {
            mSpeakView.setImageResource(drawableId);
        } else if (R.id.camera_iv_record == viewId) {
            // 如果是显示"录制中"图标，需要临时禁用按钮
            if (drawableId == R.drawable.camera_recording) {
                // The recording icon goes through the temporary disable, so the dark icon shows
                // now and this one after 3 s; any other icon is applied at once and ends the
                // disable.
                disableRecordViewTemporarily(drawableId);
            } else {
                // A pending restore is dropped so it cannot put the recording icon back later;
                // the button takes back the state that callers last set, as the restore would.
                if (mRecordEnableRunnable != null) {
                    mHandler.removeCallbacks(mRecordEnableRunnable);
                    mRecordView.setEnabled(mRecordView.getAlpha() == 1.0f);
                }
                mRecordView.setImageResource(drawableId);
            }
            // The description is applied right away, even when the icon change is delayed.
            mRecordView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_fullscreen == viewId) {
            mFullScreenView.setImageResource(drawableId);
        } else if (R.id.camera_iv_setting == viewId) {
            mIvSetting.setImageResource(drawableId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener longClick, OnTouchListener onTouchListener) {
        // Only the speak button receives the long-click and touch listeners.
        this.mSpeakView.setOnLongClickListener(longClick);
        this.mSpeakView.setOnTouchListener(onTouchListener);
    }

    /**
     * A single listener serves all six icons and can tell them apart by view id.
     */
    public void setOnclickListener(OnClickListener onClickListener) {
        if (mMuteView != null) {
            mMuteView.setOnClickListener(onClickListener);
        }
        if (mSnapshotView != null) {
            mSnapshotView.setOnClickListener(onClickListener);
        }
        if (mSpeakView != null) {
            mSpeakView.setOnClickListener(onClickListener);
        }
        if (mRecordView != null) {
            mRecordView.setOnClickListener(onClickListener);
        }
        if (mFullScreenView != null) {
            mFullScreenView.setOnClickListener(onClickListener);
        }
        if (mIvSetting != null) {
            mIvSetting.setOnClickListener(onClickListener);
        }
    }

    public void setViewDescription(int viewId, String contentDescription) {
        if (R.id.camera_iv_mute == viewId) {
            mMuteView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_snapshot == viewId) {
            mSnapshotView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_speaker == viewId) {
            mSpeakView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_record == viewId) {
            mRecordView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_fullscreen == viewId) {
            mFullScreenView.setContentDescription(contentDescription);
        } else if (R.id.camera_iv_setting == viewId) {
            mIvSetting.setContentDescription(contentDescription);
        }
    }

    public void addItemOnclickListener(OnItemButtonClickListener onItemButtonClickListener) {
        // The callback passes on only the clicked view's id; the speak button is not registered
        // here.
        RXClickUtils.IRxCallback iRxCallback = view -> {
            if (onItemButtonClickListener != null)
                onItemButtonClickListener.onItemButtonClick(view.getId());
        };
        RXClickUtils.clickView(mMuteView, iRxCallback);
        RXClickUtils.clickView(mSnapshotView, iRxCallback);
        RXClickUtils.clickView(mRecordView, iRxCallback);
        RXClickUtils.clickView(mFullScreenView, iRxCallback);
        RXClickUtils.clickView(mIvSetting, iRxCallback);
    }

    public void showMuteLoading(boolean show) {
        // While loading, the mute icon is INVISIBLE, so it still holds its space, and the progress
        // bar is shown.
        mMuteView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * tab 按钮点击事件接口
     */
    public interface OnItemButtonClickListener {
        /**
         * 回调点击的View Id
         */
        void onItemButtonClick(int viewId);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling the pending restore keeps it from changing the record button after the view
        // has left the window.
        super.onDetachedFromWindow();
        // 移除未执行的恢复任务
        if (mHandler != null && mRecordEnableRunnable != null) {
            mHandler.removeCallbacks(mRecordEnableRunnable);
        }
    }
}
