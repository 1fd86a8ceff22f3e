/*
 * Wires the multi-camera screen's bottom tab bar and its separate full-screen icon to an
 * OnMultiOperateListener, turning taps into numeric action codes: 2 record, 3 snapshot, 4 speak, 5
 * mute and 6 full screen. The constructor looks the views up in the activity and then installs
 * listeners, so it needs the activity's layout to be set already, or findViewById yields null.
 * Public methods let the owner mirror playback state back onto the bar: mute and record icons,
 * per-button enabled flags, and a reset to the idle look.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * 多目底部 Button 控制的辅助类
 */
public class MultiTabAssist {
    private static final String TAG = "MultiTabAssist";
    public TabViewLayout cameraTabLayout;
    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;
    private ImageView ivFullScreen;
    private final OnMultiOperateListener mMultiOperateListener;

    public MultiTabAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter,
                          OnMultiOperateListener listener) {
        mPresenter = presenter;
        mMultiActivity = multiActivity;
        this.mMultiOperateListener = listener;
        // findView must come first, because initTabView dereferences cameraTabLayout, which stays
        // null until findView assigns it.
        findView();
        initTabView();
    }

    private void findView() {
        cameraTabLayout = mMultiActivity.findViewById(R.id.camera_tab_layout);
        ivFullScreen = mMultiActivity.findViewById(R.id.iv_full_screen);
        // The full-screen icon outside the tab bar sends the same code 6 as the in-bar full-screen
        // item, which initTabView hides.
        RXClickUtils.clickView(ivFullScreen, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // full screen
                mMultiOperateListener.onClick(6);
            }
        });
    }

    /**
     * 初始化 Tab 布局
     */
    private void initTabView() {
        // The full-screen and setting items are hidden in the bar, so full screen is reached
        // through ivFullScreen instead.
        cameraTabLayout.setVisible(R.id.camera_iv_fullscreen, false);
        cameraTabLayout.setVisible(R.id.camera_iv_setting, false);
        cameraTabLayout.addItemOnclickListener(new TabViewLayout.OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(int id) {
                // Ids not listed here, including the speaker item, are ignored; speaking is driven
                // by the long-press and touch listeners below.
                if (id == R.id.camera_iv_mute) {
                    mMultiOperateListener.onClick(5);
                } else if (id == R.id.camera_iv_snapshot) {
                    mMultiOperateListener.onClick(3);
                } else if (id == R.id.camera_iv_record) {
                    mMultiOperateListener.onClick(2);
                } else if (id == R.id.camera_iv_fullscreen) {
                    mMultiOperateListener.onClick(6);
                }
            }
        });
        cameraTabLayout.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "");
        cameraTabLayout.setLongClickLisener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                L.d(TAG, "onTouch: onLongClick");
                // speak
                mMultiOperateListener.onClick(4);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        }, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_DOWN");
                        // A press reports onTouch(4, 1) and a release or cancel reports onTouch(4,
                        // 2), so the listener sees a start and an end for every touch on the
                        // speaker.
                        mMultiOperateListener.onTouch(4, 1);
                        break;
                    // There is no break, so ACTION_UP falls through into the ACTION_CANCEL branch
                    // and a normal release also sends onTouch(4, 2).
                    case MotionEvent.ACTION_UP:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_UP");
                    case MotionEvent.ACTION_CANCEL:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_CANCEL");
                        mMultiOperateListener.onTouch(4, 2);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view can still detect the
                // long press that triggers code 4.
                return false;
            }
        });
    }

    /**
     * Alpha follows the enabled flag: 1.0 when enabled and 0.5 when disabled, so a disabled icon
     * looks dimmed.
     */
    private void setFullBtnEnabled(boolean enabled) {
        ivFullScreen.setEnabled(enabled);
        ivFullScreen.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * 设置静音按钮
     *
     * @param mute 0有音，1静音
     */
    public void muteView(int mute) {
        // Only 0 shows the unmuted icon; any other value, not just 1, shows the muted one.
        if (mute == 0) {
            cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "thing_ipc_mute");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_mute");
        }
    }

    /**
     * Restores the idle look (muted icon, not-recording icon, full-screen icon enabled); the tab
     * bar's enabled flags are left as they are.
     */
    public void reset() {
        cameraTabLayout.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "thing_ipc_mute");
        cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        setFullBtnEnabled(true);
    }

    public void setButtonEnabled(boolean enabled) {
        cameraTabLayout.isEnabledButton(enabled);
    }

    /**
     * 设置录制按钮
     *
     * @param isVideoRecording true 显示录制，false显示未录制
     */
    public void setRecord(boolean isVideoRecording) {
        if (isVideoRecording) {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "thing_ipc_record_on");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        }
    }

    /**
     * Toggles every action except record, so the record button itself keeps its current enabled
     * state.
     */
    public void setRecordEnabled(boolean enabled) {
        cameraTabLayout.setEnabledButton(enabled, R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_speaker,
                R.id.camera_iv_fullscreen);
    }

    /**
     * Toggles every action except the speaker, and also the separate full-screen icon through
     * setFullBtnEnabled.
     */
    public void setSpeakEnabled(boolean enabled) {
        cameraTabLayout.setEnabledButton(enabled, R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_fullscreen,
                R.id.camera_iv_record);
        setFullBtnEnabled(enabled);
    }
}
