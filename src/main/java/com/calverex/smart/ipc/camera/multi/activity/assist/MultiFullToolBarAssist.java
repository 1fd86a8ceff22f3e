/*
 * Wires the full-screen toolbar and the full-screen operate layout of the multi-camera activity to
 * an OnMultiOperateListener. Taps, long presses and touches become integer action codes sent to
 * that listener. The constructor looks up the views first and then attaches the toolbar and
 * operate-layout handlers, so every view field is set before any handler can run. The remaining
 * public methods push outside state back into those views: play, record and speak state enable or
 * disable controls, and the mute methods clear the loading indicator and pick the mute icon.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiFullToolBarAssist {
    private final IMultiPresenter mPresenter;
    private final CameraMultiActivity mMultiActivity;

    private View toolbarBack;

    private ImageView fullMute;

    private CameraFullToolBar mFullToolBar;
    private CameraFullScreenOperateLayout cameraFullScreenOl;
    private static final String TAG = "MultiFullToolBarAssist";
    private final OnMultiOperateListener mMultiOperateListener;

    public MultiFullToolBarAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter, OnMultiOperateListener multiOperateListener) {
        mPresenter = presenter;
        mMultiActivity = multiActivity;
        mMultiOperateListener = multiOperateListener;
        findView();
        initFullToolBar();
        initFullOperate();
    }

    /**
     * The back and mute buttons are looked up as children of the toolbar, not of the activity. If
     * the toolbar or operate layout is absent from the activity layout, the handler setup that
     * follows in the constructor dereferences null.
     */
    private void findView() {
        mFullToolBar = mMultiActivity.findViewById(R.id.camera_full_screen_too_bar);
        toolbarBack = mFullToolBar.getChildView(R.id.camera_toolbar_back);
        fullMute = (ImageView) mFullToolBar.getChildView(R.id.camera_full_mute);
        cameraFullScreenOl = mMultiActivity.findViewById(R.id.camera_full_screen_ol);
    }

    public void initFullToolBar() {
        RXClickUtils.clickView(toolbarBack, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // The back button sends code 1.
                mMultiOperateListener.onClick(1);
            }
        });

        RXClickUtils.clickView(fullMute, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // The loading indicator is shown before code 5 is dispatched, and it stays until
                // one of the muteView methods is called.
                mFullToolBar.showMuteLoading(true);
                mMultiOperateListener.onClick(5);
            }
        });


        // The clarity control is hidden in this full-screen toolbar every time this method runs.
        mFullToolBar.childViewVisibility(R.id.camera_full_clarity, View.GONE);
    }


    private void initFullOperate() {


        RXClickUtils.clickView(cameraFullScreenOl.getChildView(R.id.camera_full_snapshot_btn),
                new RXClickUtils.IRxCallback() {
                    @Override
                    public void rxOnClick(View v) {
                        mMultiOperateListener.onClick(3);
                    }
                });

        RXClickUtils.clickView(cameraFullScreenOl.getChildView(R.id.camera_full_record_btn),
                new RXClickUtils.IRxCallback() {
                    @Override
                    public void rxOnClick(View v) {
                        mMultiOperateListener.onClick(2);
                    }
                });

        // A long press sends code 4 through onClick. The touch listener separately reports the
        // press as onTouch(4, 1) on down and onTouch(4, 2) on up or cancel, so the receiver can
        // tell when the press ends.
        cameraFullScreenOl.setLongClickLisener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        L.d(TAG, "onTouch: onLongClick");
                        mMultiOperateListener.onClick(4);
                        return true;
                    }
                },
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                L.d(TAG, "onTouch: ACTION_DOWN");
                                mMultiOperateListener.onTouch(4, 1);
                                break;
                            case MotionEvent.ACTION_UP:
                                L.d(TAG, "onTouch: ACTION_UP");
                                // falls through to the cancel handling
                            case MotionEvent.ACTION_CANCEL:
                                L.d(TAG, "onTouch: ACTION_CANCEL");
                                mMultiOperateListener.onTouch(4, 2);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            default:
                                break;
                        }

                        // Returning false means this listener never marks the touch as consumed.
                        return false;
                    }
                });
    }

    /**
     * 播放状态
     *
     * @param isPlaying 是否在播放
     */
    public void playState(boolean isPlaying) {
        // 播放中 将可用状态设置为 true
        cameraFullScreenOl.allControllerEnableByPlayState(isPlaying);
    }

    /**
     * 录制状态
     *
     * @param isRecording 是否在录制
     */
    public void recordState(boolean isRecording) {
        // While recording, the record button shows the recording state and the other controllers
        // are disabled; for example, recordState(true) passes false to
        // otherControllerEnableByRecordState.
        cameraFullScreenOl.recordState(isRecording);
        cameraFullScreenOl.otherControllerEnableByRecordState(!isRecording);
    }

    public void reset() {
        // Restores the muted icon and the not-recording state. The mute loading indicator and the
        // controller enable states are left as they are.
        fullMute.setImageResource(R.drawable.camera_mute);
        cameraFullScreenOl.recordState(false);
    }

    public void setEnabled(boolean enabled) {
        mFullToolBar.otherControllerEnableState(enabled);
    }

    public void speakEnable(boolean isSpeaking) {
        cameraFullScreenOl.otherControllerEnableBySpeakState(isSpeaking);
    }

    public void muteView() {
        mFullToolBar.showMuteLoading(false);
    }

    /**
     * Any value other than 0 shows the muted icon: muteView(0) shows camera_unmute, while
     * muteView(1) or muteView(-1) shows camera_mute. Both overloads clear the loading indicator
     * started by the mute button.
     */
    public void muteView(int mute) {
        mFullToolBar.showMuteLoading(false);
        if (mute == 0) {
            fullMute.setImageResource(R.drawable.camera_unmute);
        } else {
            fullMute.setImageResource(R.drawable.camera_mute);
        }
    }
}
