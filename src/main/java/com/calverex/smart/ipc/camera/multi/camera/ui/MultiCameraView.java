/*
 * One cell of the multi-camera grid: the camera's video (the P2P camera's view), a line telling
 * its state while no picture shows (connecting, offline, asleep, not supported, failed), the
 * recording time and the talk ripple, and a frame on the camera in focus. Its camera's session,
 * stream, sound, talk, recording and snapshot go through its MultiCameraHelper; its pan-tilt and
 * zoom are the camera's data points (ptz_control/ptz_stop, zoom_control/zoom_stop). The results of
 * the page's actions (sound, recording, snapshot, talk) are told to the page that asked.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraFocus;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.CounterP2p;
import com.calverex.smart.ipc.camera.multi.camera.MultiCameraHelper;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiP2PListener;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraMultiListItemBinding;
import com.calverex.smart.ipc.camera.ui.databinding.CameraMultiLoadingLayoutBinding;

/**
 * The cell is passed to its MultiCameraHelper as both its status listener and its P2P listener, so
 * status changes and connect results come back here. Status changes and operation results are
 * posted to the main thread before any view is touched.
 */
public class MultiCameraView extends RelativeLayout implements CameraStatus.OnCameraStatusListener, OnMultiP2PListener {
    /**
     * Bound to the main looper. Every status change and every Result callback goes through it, so
     * view updates run on the UI thread whatever thread the helper calls from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ThingCameraView mVideoView;
    private final CameraMultiLoadingLayoutBinding mLoading;
    private final CameraMultiListItemBinding mItem;
    private MultiCameraBean mCameraBean;
    private MultiCameraHelper mHelper;
    private int mChannel;

    /**
     * The children are stacked in the order they are added. The video is at the bottom, the
     * centred status line is over it, and the item overlay with the record time and talk ripple is
     * on top. The black background shows while no frame is drawn.
     */
    public MultiCameraView(Context context) {
        super(context);
        mVideoView = new ThingCameraView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the centred LayoutParams given to addView below are
        // the ones that apply.
        mLoading = CameraMultiLoadingLayoutBinding.inflate(inflater, this, false);
        mLoading.getRoot().setGravity(Gravity.CENTER);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(mLoading.getRoot(), center);
        mItem = CameraMultiListItemBinding.inflate(inflater, this, false);
        addView(mItem.getRoot());
        // The record time and the talk ripple start hidden. Only a started recording or a prepared
        // talk shows them.
        mItem.cameraRecordLy.setVisibility(GONE);
        mItem.cameraRgvSingleSpeaking.setVisibility(GONE);
        setBackgroundColor(Color.BLACK);
    }

    /** The cell takes its gestures itself (its grid cell's taps), none reach the video. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public MultiCameraBean getCameraBean() {
        return mCameraBean;
    }

    /** Shows the camera: a new camera gets its own session and video; the same camera keeps them. */
    public void setCameraBean(MultiCameraBean bean, int channel) {
        // The check compares references. The same bean object keeps its helper, session and video
        // view. A different bean object, even for the same device, gets a fresh helper.
        if (bean != mCameraBean) {
            if (mHelper != null) {
                // The old helper is destroyed before it is replaced, so the previous camera's
                // session does not stay open behind the new one.
                mHelper.destroy();
            }
            mCameraBean = bean;
            mHelper = new MultiCameraHelper(this, this);
            mHelper.setMultiCameraBean(bean);
            // The video view is built for the device's SDK provider before generateView hands it
            // to the helper.
            mVideoView.createVideoView(CameraConstant.getSdkProvider(bean.getDeviceBean()));
            mHelper.generateView((View) mVideoView.createdView());
            // Shows the new helper's current status at once, because no change callback has
            // arrived for it yet.
            onChanged(mHelper.getStatus());
        }
        // Runs on both branches, so a reused cell still takes the page's channel count.
        setViewSize(channel);
    }

    public void setViewSize(int channel) {
        mChannel = channel;
    }

    public void fetchData() {
        // Only starts the connection. A successful onConnect then starts the preview on the
        // returned counter.
        if (mHelper != null) mHelper.connect();
    }

    public void checkToRefresh() {
        if (mHelper != null) mHelper.checkToRefresh();
    }

    /** Leaves the camera for another page: its stream stops, its session kept a while. */
    public void release() {
        if (mHelper != null) mHelper.release(true);
    }

    public void destroy() {
        if (mHelper != null) mHelper.destroy();
    }

    public boolean isOffline() {
        // With no helper, the cell counts as not offline and not asleep but as unsupported, so an
        // empty cell is treated as having no usable camera.
        return mHelper != null && mHelper.isOffline();
    }

    public boolean isUnSupport() {
        return mHelper == null || mHelper.isUnSupport();
    }

    public boolean isDeviceSleep() {
        return mHelper != null && mHelper.getStatus() == CameraStatus.STATUS_SLEEP;
    }

    public void setPTZFocus(boolean focus) {
        if (focus) {
            GradientDrawable frame = new GradientDrawable();
            // The frame is drawn as the foreground, over the video and the overlay. Its width is
            // one dp in pixels but never less than 2 px, so it stays visible on low-density
            // screens.
            frame.setStroke(Math.max(2, getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_1)), Color.parseColor("#FF5A28"));
            setForeground(frame);
        } else {
            setForeground(null);
        }
    }

    private MqttIPCCameraDeviceManager mqtt() {
        // Null when no camera is set. Each PTZ and zoom method below checks this before reading or
        // publishing a data point.
        return mHelper == null ? null : mHelper.getMQTTCamera();
    }

    public boolean isSupportPTZ() {
        return mqtt() != null && mqtt().querySupportByDPCode("ptz_control");
    }

    public boolean isSupportFocus() {
        return mqtt() != null && mqtt().querySupportByDPCode("zoom_control");
    }

    public void startPtz(PTZDirection direction) {
        // Sends the direction's data point value. The callback is null, so neither a success nor a
        // failure is reported anywhere.
        if (mqtt() != null) mqtt().publishDP("ptz_control", direction.getDpValue(), null);
    }

    public void stopPtz() {
        // Stopping sends true on a separate stop point rather than clearing ptz_control.
        if (mqtt() != null) mqtt().publishDP("ptz_stop", true, null);
    }

    public void setPTZFocus(CameraFocus focus) {
        if (mqtt() != null) mqtt().publishDP("zoom_control", focus.getDpValue(), null);
    }

    public void stopPTZFocus() {
        if (mqtt() != null) mqtt().publishDP("zoom_stop", true, null);
    }

    public int getMute() {
        // Reads the live mode's value. A cell without a helper reports 1.
        return mHelper == null ? 1 : mHelper.getMute(ICameraP2P.PLAYMODE.LIVE);
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute) {
        if (mHelper == null) return;
        // On success the page gets the value read again through getMute, not the one requested. A
        // failure is not reported, because Result.failed does nothing by default.
        mHelper.setMute(mode, mute, new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                page.onMuteChanged(MultiCameraView.this, getMute());
            }
        });
    }

    public void reapplySuperResolution() {
        if (mHelper != null) mHelper.reapplySuperResolution();
    }

    public boolean isRecording() {
        return mHelper != null && mHelper.isRecording();
    }

    public void startRecordLocalMp4(Activity activity) {
        if (mHelper == null || mCameraBean == null) return;
        // The file goes to the device's record path. Only on success does the record time show and
        // start counting. A failed start leaves the cell and the page unchanged.
        mHelper.startRecordLocalMp4(IPCCameraUtils.recordPath(mCameraBean.getDeviceBean().getDevId()), activity, new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                mItem.cameraRecordLy.setVisibility(VISIBLE);
                mItem.cameraRecordLy.startRecordRefresh(getContext());
                page.onRecordChanged(MultiCameraView.this, true);
            }
        });
    }

    public void stopRecordLocalMp4() {
        if (mHelper == null) return;
        // Success and failure both hide the record time and tell the page recording stopped, so a
        // failed stop never leaves the cell showing a recording.
        mHelper.stopRecordLocalMp4(new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                stopRecordView();
                page.onRecordChanged(MultiCameraView.this, false);
            }

            @Override
            void failed(CameraMultiActivity page) {
                stopRecordView();
                page.onRecordChanged(MultiCameraView.this, false);
            }
        });
    }

    private void stopRecordView() {
        mItem.cameraRecordLy.stopRecordRefresh();
        mItem.cameraRecordLy.setVisibility(GONE);
    }

    public void snapshot(Activity activity) {
        if (mHelper == null) return;
        mHelper.snapshot(activity, new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                // The data string the helper returns on success goes to the page unchanged.
                page.onSnapshot(MultiCameraView.this, data);
            }
        });
    }

    /** Readies the talk: the ripple shows until the talk starts or ends. */
    public void prepareTalking() {
        mItem.cameraRgvSingleSpeaking.setVisibility(VISIBLE);
        mItem.cameraRgvSingleSpeaking.showMonidicator();
    }

    /** Starts talking to the camera; false when it has no stream to talk over. */
    public boolean startTalk(Activity activity) {
        // Talk needs a picture on screen (STATUS_PREVIEW_UI). Otherwise the ripple that
        // prepareTalking showed is cleared and false is returned. A true return only means the
        // request went out; the page learns the outcome from onTalkChanged.
        if (mHelper == null || mHelper.getStatus() != CameraStatus.STATUS_PREVIEW_UI) {
            stopTalkView();
            return false;
        }
        mHelper.startTalk(new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                // The wave starts only once the talk has actually started. Until then the ripple
                // shows only its indicator.
                mItem.cameraRgvSingleSpeaking.showWaveAnimation();
                page.onTalkChanged(MultiCameraView.this, true);
            }

            @Override
            void failed(CameraMultiActivity page) {
                stopTalkView();
                page.onTalkChanged(MultiCameraView.this, false);
            }
        });
        return true;
    }

    public void stopTalking() {
        // The ripple is cleared before the helper check, so it hides even for a cell with no
        // camera. The page hears about it only when the helper reports success.
        stopTalkView();
        if (mHelper == null) return;
        mHelper.stopTalking(new Result() {
            @Override
            void done(CameraMultiActivity page, String data) {
                page.onTalkChanged(MultiCameraView.this, false);
            }
        });
    }

    private void stopTalkView() {
        mItem.cameraRgvSingleSpeaking.clearWaveAnimation();
        mItem.cameraRgvSingleSpeaking.dismissMonidicator();
        mItem.cameraRgvSingleSpeaking.setVisibility(GONE);
    }

    @Override
    public void onChanged(int newStatus) {
        // Helper callbacks may come from other threads, so showStatus is posted to the main
        // looper.
        mHandler.post(() -> showStatus(newStatus));
    }

    private void showStatus(int status) {
        int text;
        switch (status) {
            // The only status that hides the status line. It returns early, skipping the text and
            // spinner setup.
            case CameraStatus.STATUS_PREVIEW_UI:
                mLoading.getRoot().setVisibility(GONE);
                if (getContext() instanceof CameraMultiActivity) {
                    ((CameraMultiActivity) getContext()).onCameraStatusChanged(this);
                }
                return;
            case CameraStatus.STATUS_OFFLINE:
                text = R.string.equipment_offline;
                break;
            case CameraStatus.STATUS_SLEEP:
            // Waking shows the same sleep tip as sleep, so the line does not change until the
            // camera is up.
            case CameraStatus.STATUS_WAKING:
                text = R.string.ipc_errmsg_device_sleep_tip;
                break;
            case CameraStatus.STATUS_UN_SUPPORT:
                text = R.string.ipc_tutk_not_support;
                break;
            case CameraStatus.STATUS_CONNECT_FAIL:
            case CameraStatus.STATUS_DEVICE_INFO_ERROR:
            case CameraStatus.STATUS_UNKNOWN_ERROR:
                text = R.string.ipc_errmsg_stream_connectfail;
                break;
            case CameraStatus.STATUS_PREVIEW_FAIL:
                text = R.string.ipc_status_stream_failed;
                break;
            default:
                // Any status not listed, including STATUS_CONNECT_DOING and STATUS_PREVIEW_DOING,
                // shows the connecting text.
                text = R.string.ipc_errmsg_stream_connect;
        }
        // Only the two "doing" statuses show the spinner. For example, STATUS_OFFLINE shows the
        // offline text with no spinner.
        boolean busy = status == CameraStatus.STATUS_CONNECT_DOING || status == CameraStatus.STATUS_PREVIEW_DOING;
        mLoading.pbLoading.setVisibility(busy ? VISIBLE : GONE);
        mLoading.tvLoading.setText(text);
        mLoading.getRoot().setVisibility(VISIBLE);
        // The page is told of every status change, shown or hidden, but only when the cell's
        // context is the CameraMultiActivity itself.
        if (getContext() instanceof CameraMultiActivity) {
            ((CameraMultiActivity) getContext()).onCameraStatusChanged(this);
        }
    }

    @Override
    public void onConnect(CounterP2p counterP2p, boolean success) {
        // A successful connect starts the preview on the counter the helper gave. A failed connect
        // does nothing here.
        if (success && mHelper != null) mHelper.startPreview(counterP2p);
    }

    @Override
    public void onPreview(boolean success) {
    }

    @Override
    public void onFrameChanged() {
    }

    @Override
    public void onSessionStatusChanged() {
    }

    /** A camera operation's result, told on the main thread to the page that shows this cell. */
    private abstract class Result implements OperationDelegateCallBack {
        abstract void done(CameraMultiActivity page, String data);

        void failed(CameraMultiActivity page) {
        }

        @Override
        public void onSuccess(int sessionId, int requestId, String data) {
            mHandler.post(() -> {
                if (getContext() instanceof CameraMultiActivity) done((CameraMultiActivity) getContext(), data);
            });
        }

        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            mHandler.post(() -> {
                if (getContext() instanceof CameraMultiActivity) failed((CameraMultiActivity) getContext());
            });
        }
    }
}
