/*
 * The new-style two-way call page of a screen camera (the call-class service's choice while the
 * pack's new_ipc_call_style is on): the call comes with its intent (thing_call) and a
 * NewScreenCameraViewModel owns its stream and state. Ringing, it shows who calls and the answer
 * buttons, which wait for the camera's picture unless the call lets them answer before it; the
 * close button refuses. Answered, it shows the talk, phone camera and speaker buttons and hangs up.
 * The stream's state shows over the video, the pan-tilt pad moves a camera that has one, and a
 * call that ends elsewhere closes the page with its reason. Opened again by the notification's answer
 * (extra_screen_camera_auto_accept), a ringing call is answered as the call asks (video or voice)
 * once it may be. The title is the device's name and,
 * for a camera that tells which channel calls (ipc_c_switch_channel), that channel; the camera's
 * change of channel refreshes it (ChannelSwitchDeviceListener).
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.screen.NewScreenCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus;
import com.calverex.smart.camera.panelimpl.screen.bean.ChannelInfo;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus;
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ActivityScreenCameraPanelNewBinding;

/**
 * Runs a screen camera's two-way call page for the ThingCall carried in the intent, with a
 * NewScreenCameraViewModel built for that call and holding the stream, talk, phone camera and
 * speaker state. onCreate wires the view model's LiveData to apply methods that redraw buttons,
 * the stream state box and the call layout, so most UI changes come from observed states, not
 * directly from clicks. The page starts in the ringing layout (callingUI) and switches to the
 * talking layout (acceptUI) on an answer click or an initiating state. End states toast a reason
 * and finish through endCall, which marks the view model hung up so later states are ignored. An
 * auto-accept flag from the first or a later intent answers an incoming ringing call once the
 * answer buttons are enabled.
 */
public class NewScreenCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "NewScreenCameraPanelActivity";

    private ActivityScreenCameraPanelNewBinding binding;
    private NewScreenCameraViewModel viewModel;
    private MqttIPCCameraDeviceManager mMQTTCamera;
    private Observer<ThingCallUIState> mCallUiStateObserver;
    private boolean answerBeforePreview;
    private boolean isAutoAccept;

    /**
     * The view model is read through a supplier each time, because field initializers run before
     * onCreate assigns viewModel; a direct reference here would capture null.
     */
    private final AbsVideoViewCallback callback = ScreenCameraPanelActivity.videoViewCallback(() -> viewModel);

    /**
     * Same supplier pattern as the video callback, so pan-tilt touches reach whichever view model
     * onCreate created.
     */
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = ScreenCameraPanelActivity.ptzTouchListener(() -> viewModel);

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initTheme() {
        setTheme(com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Lets an incoming call light the screen and show over the lock screen, and keeps the
        // screen on for as long as the page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityScreenCameraPanelNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ThingCall thingCall = getIntent().getParcelableExtra("thing_call");
        // Without a call or a device id the page closes at once; viewModel then stays null, which
        // is why onNewIntent, onResume, onPause and onDestroy check it.
        if (thingCall == null || mDevId == null) {
            finish();
            return;
        }
        isAutoAccept = ScreenCameraPanelActivity.readAutoAccept(getIntent());
        viewModel = ScreenCameraPanelActivity.callViewModel(this, NewScreenCameraViewModel.class,
                () -> new NewScreenCameraViewModel(mDevId, getLifecycle()), thingCall);
        // Read once here; callingUI uses it to pick how the answer buttons look while ringing.
        answerBeforePreview = ScreenCameraPanelActivity.answerBeforePreview(thingCall);

        // mMQTTCamera is created before refreshToolbarTitle runs, so the first title can already
        // include the calling channel.
        mMQTTCamera = new MqttIPCCameraDeviceManager(mDevId, this, 0, new ChannelSwitchDeviceListener(this));
        mMQTTCamera.registorThingDeviceListener();

        // Observers are attached before the video view is created and before autoAcceptIfAsked, so
        // states produced during setup are not missed.
        initLiveDataObserver(thingCall.getOutgoing());
        refreshToolbarTitle();
        binding.cameraVideoView.setViewCallback(callback);
        binding.cameraVideoView.createVideoView(mDevId);
        initListener();
        // The ringing layout is set before autoAcceptIfAsked, whose check on the voice answer
        // button depends on the state this layout leaves.
        callingUI();
        autoAcceptIfAsked();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewModel == null) {
            return;
        }
        // A later intent replaces the flag; when it is set the answer buttons are enabled right
        // away, so the call can be answered without waiting for PREVIEW_START.
        isAutoAccept = intent.getBooleanExtra("extra_screen_camera_auto_accept", false);
        if (isAutoAccept) {
            ScreenCameraPanelActivity.setAnswerEnabled(binding.tvScreenCamVoiceAnswer, binding.tvScreenCamVideoAnswer, true);
            autoAcceptIfAsked();
        }
    }

    /** Answers a ringing incoming call the notification asked to answer, once its buttons may. */
    private void autoAcceptIfAsked() {
        // Skips when no auto-accept was asked for, the call was already accepted, there is no
        // call, the call is outgoing, or the voice answer button is still disabled; PREVIEW_START
        // calls this again after enabling the buttons.
        if (!isAutoAccept || viewModel.isAccept() || viewModel.getCall() == null || viewModel.getCall().getOutgoing()
                || !binding.tvScreenCamVoiceAnswer.isEnabled()) {
            return;
        }
        // performClick routes through onClick, so the notification is cleared, the view model
        // accepts and acceptUI runs exactly as for a tap.
        if (viewModel.isVideoCall()) {
            binding.tvScreenCamVideoAnswer.performClick();
        } else {
            binding.tvScreenCamVoiceAnswer.performClick();
        }
    }

    /** The device's name, and the channel that calls when the camera tells it. */
    public void refreshToolbarTitle() {
        // For a device named Door whose channel value has cc 2, the title becomes "Door", a space,
        // the channel label string, then 2; with no channel support or a null cc it stays "Door".
        String title = viewModel.getDeviceName();
        if (mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_c_switch_channel")) {
            ChannelInfo channel = mMQTTCamera.queryValueByDPCode("ipc_c_switch_channel", ChannelInfo.class);
            if (channel != null && channel.getCc() != null) {
                title = title + " " + getString(R.string.ipc_call_channel) + channel.getCc();
            }
        }
        binding.toolbarTitle.setText(title);
    }

    private void initListener() {
        binding.tvScreenCamVoiceAnswer.setOnClickListener(this);
        binding.tvScreenCamVideoAnswer.setOnClickListener(this);
        binding.tvScreenCamClose.setOnClickListener(this);
        binding.tvHangupClose.setOnClickListener(this);
        binding.tvScreenCamMic.setOnClickListener(this);
        binding.tvScreenCamCamera.setOnClickListener(this);
        binding.tvScreenCamSpeaker.setOnClickListener(this);
        binding.screenIpcPtz.setOnClickListener(this);
        binding.screenIpcPtzClose.setOnClickListener(this);
        binding.cameraFullPtz.setOnPTZTouchLisenter(ptzTouchListener);
    }

    private void initLiveDataObserver(boolean outgoing) {
        // initData runs before any LiveData is observed, so the first values the observers receive
        // come from initialized data.
        viewModel.initData();
        viewModel.isSupportPTZ().observe(this, isSupportPTZ -> ScreenCameraPanelActivity.applyPtzSupport(binding.screenIpcPtz,
                binding.rlScreenCamPtzControl, isSupportPTZ));
        viewModel.getConnectStatus().observe(this, this::applyVideoPlayerStatus);
        viewModel.getAudioTalkStatus().observe(this, status -> ScreenCameraPanelActivity.applyMicStatus(this, binding.tvScreenCamMic, status));
        viewModel.getMobileCameraStatus().observe(this, this::applyVideoTalkStatus);
        viewModel.getSpeakerStatus().observe(this, this::applySpeakerStatus);
        mCallUiStateObserver = this::applyCallUiState;
        // observeForever keeps delivering while the page is stopped, so an end state arriving in
        // the background still closes it; onDestroy removes this observer by hand.
        viewModel.getCallUiState().observeForever(mCallUiStateObserver);
        // An outgoing video call opens the phone camera immediately; an incoming one waits until
        // ANSWERED after it has been accepted.
        if (viewModel.isVideoCall() && outgoing) {
            viewModel.openCamera(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Voice and video answers differ only in the flag passed to accept: false for voice, true
        // for video.
        if (id == R.id.tv_screen_cam_voice_answer) {
            clearNotification();
            viewModel.accept(this, false);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_video_answer) {
            clearNotification();
            viewModel.accept(this, true);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_close || id == R.id.tv_hangup_close) {
            clearNotification();
            viewModel.hangUp();
            finish();
        } else if (id == R.id.tv_screen_cam_mic) {
            viewModel.changeTalk(this);
        } else if (id == R.id.tv_screen_cam_camera) {
            viewModel.changeCamera(this);
        } else if (id == R.id.tv_screen_cam_speaker) {
            viewModel.changeMute();
        } else if (id == R.id.screen_ipc_ptz) {
            binding.rlScreenCamPtzControl.setVisibility(View.VISIBLE);
            binding.screenIpcPtz.setVisibility(View.GONE);
        } else if (id == R.id.screen_ipc_ptz_close) {
            binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            binding.screenIpcPtz.setVisibility(View.VISIBLE);
        }
    }

    private void clearNotification() {
        ScreenCameraPanelActivity.clearNotification();
    }

    /**
     * The spinner shows only for states still in progress (connecting, loading); failure states
     * show text alone.
     */
    private void showStreamState(int textRes, boolean loading) {
        binding.llStreamState.setVisibility(View.VISIBLE);
        binding.pbStreamState.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.tvStreamState.setText(textRes);
    }

    private void applyVideoPlayerStatus(VideoPlayerStatus state) {
        L.i(TAG, "getConnectStatus, state=" + state);
        switch (state) {
            case P2P_CONNECTING:
                showStreamState(R.string.ipc_errmsg_stream_connect, true);
                break;
            case CONNECT_ERROR:
                showStreamState(R.string.ipc_errmsg_stream_connectfail, false);
                break;
            case STREAM_LOADING:
                showStreamState(R.string.ipc_status_stream, true);
                break;
            case STREAM_ERROR:
                showStreamState(R.string.ipc_status_stream_failed, false);
                break;
            case DEVICE_BUSY:
                showStreamState(R.string.ipc_state_busy, false);
                break;
            // Once the picture starts, the state box is hidden, the answer buttons are enabled and
            // a pending auto-accept is retried before the monitor is attached to the stream.
            case PREVIEW_START:
                binding.llStreamState.setVisibility(View.GONE);
                ScreenCameraPanelActivity.setAnswerEnabled(binding.tvScreenCamVoiceAnswer, binding.tvScreenCamVideoAnswer, true);
                autoAcceptIfAsked();
                viewModel.generateMonitor(binding.cameraVideoView.createdView());
                // setMute(1) is sent only while an incoming call is still unanswered.
                if (viewModel.getCall() != null && !viewModel.getCall().getOutgoing() && !viewModel.isAccept()) {
                    viewModel.setMute(1);
                }
                break;
            case PREVIEW_CLOSE:
                binding.llStreamState.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void applyVideoTalkStatus(VideoTalkStatus status) {
        binding.tvScreenCamCamera.setEnabled(status.getEnable());
        // The camera button's selected state is the inverse of the result, while the speaker below
        // uses the result directly.
        binding.tvScreenCamCamera.setSelected(!status.getResult());
    }

    private void applySpeakerStatus(CameraOperaStatus status) {
        binding.tvScreenCamSpeaker.setEnabled(status.getEnable());
        binding.tvScreenCamSpeaker.setSelected(status.getResult());
    }

    private void applyCallUiState(ThingCallUIState callUIState) {
        L.i(TAG, "callUiState " + callUIState);
        // After endCall or a hang-up click the view model reports hung up, so states arriving late
        // cannot redraw the page or toast a second time.
        if (viewModel.isHangUp() || isFinishing()) {
            return;
        }
        switch (callUIState) {
            case INITIATING_VIDEO:
            case INITIATING_VOICE:
                acceptUI();
                break;
            case RINGING:
                callingUI();
                break;
            case ANSWERED:
                // Talk starts on every answer; an incoming video call that was accepted here also
                // opens the phone camera and connects the camera channel, since init skipped it
                // for incoming calls.
                viewModel.startTalk(this);
                if (viewModel.getCall() != null && !viewModel.getCall().getOutgoing()
                        && viewModel.isAccept() && viewModel.isVideoCall()) {
                    viewModel.openCamera(this);
                    viewModel.connectCameraChannel();
                }
                break;
            case TIMEOUT:
                endCall(R.string.call_timeout);
                break;
            case BUSY:
                endCall(R.string.call_busy);
                break;
            case ERROR:
                endCall(R.string.call_execption);
                break;
            case OTHER_ANSWERED:
                endCall(R.string.call_already_answered);
                break;
            case ALREADY_REJECTED:
                endCall(R.string.call_already_rejected);
                break;
            case CANCEL:
                endCall(R.string.call_cancel_error);
                break;
            case STOP:
                endCall(R.string.call_call_finish);
                break;
            case NETWORK_ERROR:
                endCall(R.string.ipc_call_network_error);
                break;
            default:
                break;
        }
    }

    /**
     * The hang-up mark is set before finish so that the end states still delivered to the forever
     * observer are dropped by applyCallUiState.
     */
    private void endCall(int toastRes) {
        clearNotification();
        viewModel.setHangUp(true);
        CameraToastUtil.showToast(this, toastRes);
        finish();
    }

    private void callingUI() {
        // The phone camera window stays hidden while ringing; acceptUI decides whether to show it.
        binding.screenIpcMobileWindowNew.getRoot().setVisibility(View.GONE);
        ScreenCameraPanelActivity.ringingViews(binding.screenIpcCallTip, binding.llScreenCamControl, binding.tvScreenCamVoiceAnswer,
                binding.tvScreenCamVideoAnswer, !answerBeforePreview && !viewModel.isAccept());
        binding.tvScreenCamClose.setVisibility(View.VISIBLE);
        binding.tvHangupClose.setVisibility(View.GONE);
    }

    private void acceptUI() {
        binding.screenIpcCallTip.setVisibility(View.GONE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.GONE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.GONE);
        binding.tvScreenCamClose.setVisibility(View.GONE);
        binding.tvHangupClose.setVisibility(View.VISIBLE);
        binding.llScreenCamControl.setVisibility(View.VISIBLE);
        // The phone camera window appears only when the view model says so, so a voice answer can
        // leave it hidden.
        binding.screenIpcMobileWindowNew.getRoot().setVisibility(viewModel.shouldShowMobileCamera() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a floating window is closed whenever this page comes to the
        // front.
        ScreenCameraPanelActivity.closeFloatWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reattaches the monitor to the stream, then resumes the video view.
        if (viewModel != null) {
            viewModel.generateMonitor(binding.cameraVideoView.createdView());
            binding.cameraVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewModel != null) {
            binding.cameraVideoView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the forever observer would keep calling into this finished page whenever
        // the view model's call state changes.
        if (viewModel != null && mCallUiStateObserver != null) {
            viewModel.getCallUiState().removeObserver(mCallUiStateObserver);
        }
        if (mMQTTCamera != null) {
            // Pairs with the listener registration in onCreate.
            mMQTTCamera.onDestroy();
        }
    }
}
