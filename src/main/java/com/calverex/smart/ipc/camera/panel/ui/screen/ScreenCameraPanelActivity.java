/*
 * Runs a full-screen incoming or outgoing two-way call with a camera device: it shows the device's
 * live video, lets the user answer by voice or video, and then drives talk, local camera, mute,
 * clarity, volume and pan-tilt controls. The activity reads a ThingCall from the launching intent
 * and hands it to a ScreenCameraViewModel, which owns the stream and call state. LiveData from the
 * view model flows back into the apply methods, which only update views, except for PREVIEW_START
 * and ANSWERED, which start talk and the phone camera. Call-state events move the layout between
 * the ringing and answered layouts, or end the screen with a toast. A delayed runnable closes the
 * screen once the app has stayed in the background.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallChannel;
import com.calverex.smart.call.module.api.bean.ThingTargetState;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraViewModel;
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus;
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState;
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus;
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus;
import com.calverex.smart.camera.panelimpl.screen.push.ScreenCameraCallHandler;
import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ActivityScreenCameraPanelBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraMobileWindowBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraOperaLayoutBinding;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * Declares AbsCameraFloatWindowService as an optional API; onStart looks that service up and
 * tolerates a null result.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class ScreenCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "ScreenCameraPanelActivity";

    // Root binding; the opera layout and mobile window bindings below are its child bindings,
    // taken from it in onCreate.
    private ActivityScreenCameraPanelBinding binding;
    private ScreenCameraOperaLayoutBinding operaLayoutBinding;
    private ScreenCameraMobileWindowBinding mobileWindowBinding;

    private ScreenCameraViewModel viewModel;

    // Holds the permission-guide dialog so onDestroy can cancel it if it is still showing.
    IDialog mDialog;

    // Remembers whether the pan-tilt panel or its open button is on screen, set by the two PTZ
    // clicks in onClick.
    private boolean isShowPtz;

    // Kept because the call-state LiveData is observed with observeForever, which is not tied to
    // the lifecycle; onDestroy needs this exact instance to remove it.
    private Observer<ThingCallUIState> mCallUiStateObserver = null;

    // Read from the call's extras in onCreate; when false, callingUI dims and disables both answer
    // buttons until the PREVIEW_START status enables them again.
    private boolean answerBeforePreview = false;

    //是否自动接听
    private boolean isAutoAccept = false;

    // Carries the five-second background-finish runnable posted in onStop; onStop, onResume and
    // onDestroy clear its queue.
    private Handler postDestroyHandler = new Handler();

    // Cached first entry of the device's video media params, loaded on first use in
    // adapterMobileWindowSize and used only for its width-to-height ratio.
    private CameraInfoBean.MediaParams videoParams;

    // Makes adapterMobileWindowSize run only on the first video-talk status that reports the phone
    // camera as on.
    private boolean isGetMobileWindowSize;

    private final AbsVideoViewCallback callback = videoViewCallback(() -> viewModel);

    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = ptzTouchListener(() -> viewModel);

    // Once the video view has created its render view, that view is passed to the view model so
    // the stream has a surface to draw on. (Shared with the new-style call page.)
    static AbsVideoViewCallback videoViewCallback(Supplier<? extends ScreenCameraViewModel> viewModel) {
        return new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                super.onCreated(view);
                viewModel.get().generateMonitor(view);
            }
        };
    }

    // Each press sets one pan-tilt direction on the view model; lifting the finger calls stopPTZ,
    // so the device moves only while the control is held.
    static NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener(Supplier<? extends ScreenCameraViewModel> viewModel) {
        return new NewUIPTZControlView.OnPTZTouchLisenter() {
            @Override
            public void onDown() {
                viewModel.get().setPointDirection(PTZDirection.DOWN);
            }

            @Override
            public void onLeft() {
                viewModel.get().setPointDirection(PTZDirection.LEFT);
            }

            @Override
            public void onRight() {
                viewModel.get().setPointDirection(PTZDirection.RIGHT);
            }

            @Override
            public void onTouchEventUp() {
                viewModel.get().stopPTZ();
            }

            @Override
            public void onUp() {
                viewModel.get().setPointDirection(PTZDirection.UP);
            }

        };
    }

    @Override
    public void finish() {
        super.finish();
        L.i(TAG, "finish");
    }

    @Override
    public String getPageName() {
        return this.getLocalClassName();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void initTheme() {
        setTheme(com.calverex.smart.ipc.camera.ui.R.style.newCameraTheme);
    }

    @Override
    public void onClick(View view) {
        // All clicks registered in initListener arrive here and are told apart by view id.
        int id = view.getId();
        if (id == R.id.tv_screen_cam_voice_answer) { //语音接听
            // Each answer path first stops the foreground notification and ringing, then accepts
            // with video true or false, then swaps to the answered layout.
            clearNotification();
            viewModel.accept(this, false);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_video_answer) { //视频接听
            clearNotification();
            viewModel.accept(this, true);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_close) { //拒绝、挂断
            clearNotification();
            // Hang-up and reject share this button; callingUI and acceptUI only change its label.
            viewModel.hangUp();
            finishActivity();
        } else if (id == R.id.screen_ipc_ptz) { //打开PTZ控制菜单
            isShowPtz = true;
            binding.rlScreenCamPtzControl.setVisibility(View.VISIBLE);
            binding.screenIpcPtz.setVisibility(View.GONE);
        } else if (id == R.id.screen_ipc_ptz_close) { //关闭PTZ控制菜单
            isShowPtz = false;
            binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            binding.screenIpcPtz.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_screen_cam_opera_volume) {
            //点击音量图标无需操作
        } else if (id == R.id.tv_screen_cam_opera_clarity) { //切换清晰度
            if (viewModel.isEnableClarity()) {
                // Toggles clarity from the label currently shown: the pps_hd label requests 2, any
                // other label requests 4, and applyVideoClarity later sets the label that matches.
                int clarity = operaLayoutBinding.tvScreenCamOperaClarity.getText().equals(getString(R.string.pps_hd)) ? 2 : 4;
                viewModel.setVideoClarity(clarity);
                // Disabled until applyVideoClarity receives the next clarity value and enables it
                // again, which blocks a second request while the first is in flight.
                operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(false);
            }
        } else if (id == R.id.iv_screen_cam_opera_play) { //暂停、播放视频流
            // Works out the clarity to resume with: pps_hd maps to 4 and pps_standard to 2; with
            // no clarity label on screen, for example in the paused 65535 state, the view model's
            // default is used.
            int defaultClarity = viewModel.getDefaultVideoClarity();
            int clarity;
            String currentText = String.valueOf(operaLayoutBinding.tvScreenCamOperaClarity.getText());
            if (currentText.equals(getString(R.string.pps_hd))) {
                clarity = 4;
            } else if (currentText.equals(getString(R.string.pps_standard))) {
                clarity = 2;
            } else {
                clarity = defaultClarity;
            }
            viewModel.changePlay(clarity);
            // Stays disabled until the next clarity value re-enables it in applyVideoClarity.
            operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(false);
        } else if (id == R.id.tv_screen_cam_mic) { //开始、停止语音对讲
            viewModel.changeTalk(this);
        } else if (id == R.id.tv_screen_cam_camera) { //开始、停止视频对讲
            viewModel.changeCamera(this);
        } else if (id == R.id.tv_screen_cam_speaker) { //静音、取消静音
            viewModel.changeMute();
        } else if (id == R.id.iv_screen_cam_mobile_change) { //切换摄像头
            viewModel.chooseCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Adds the lock-screen and wake flags before the layout is attached.
        setContentViewBefore(savedInstanceState);
        binding = ActivityScreenCameraPanelBinding.inflate(getLayoutInflater());
        mobileWindowBinding = binding.screenIpcMobileWindow;
        operaLayoutBinding = binding.screenIpcOpera;
        setContentView(binding.getRoot());

        // Without a call there is nothing to show, so the screen finishes at once and skips all
        // setup below.
        ThingCall thingCall = getIntent().getParcelableExtra("thing_call");
        if (thingCall == null) {
            finishActivity();
            return;
        }

        isAutoAccept = readAutoAccept(getIntent());

        boolean outgoing = thingCall.getOutgoing();
        viewModel = callViewModel(this, ScreenCameraViewModel.class, () -> new ScreenCameraViewModel(mDevId, getLifecycle()), thingCall);
        answerBeforePreview = answerBeforePreview(thingCall);
        L.i(TAG, "answerBeforePreview =" + answerBeforePreview);

        // Observers are attached before the views are filled in below; lifecycle-bound observers
        // get their values only once the activity starts, while the forever observer can fire at
        // once.
        initLiveDataObserver(outgoing);

        // Starting selected state for mic, camera and speaker; the status observers replace it
        // once their LiveData delivers.
        binding.tvScreenCamMic.setSelected(true);
        binding.tvScreenCamCamera.setSelected(true);
        binding.tvScreenCamSpeaker.setSelected(true);
        binding.toolbarTitle.setText(viewModel.getDeviceName());
        binding.screenIpcCallTip.setText(R.string.ipc_two_way_call_someone_calling_tips);
        if (viewModel.getUserIcon() != null) {
            mobileWindowBinding.ivScreenCamMobileAvatar.setImageURI(viewModel.getUserIcon());
        }

        // The callback must be set before createVideoView so that onCreated can hand the new
        // render view to the view model.
        binding.cameraVideoView.setViewCallback(callback);
        binding.cameraVideoView.createVideoView(mDevId);

        initListener();

        // Shows the permission guide at most once, and never while the keyguard is locked.
        showPermissionDialog();

        //上报页面入口事件
        if (mDevId != null) {
            // The entry event is reported only for a real, non-virtual device with a known bean; a
            // missing product bean reports an empty productId.
            DeviceBean deviceBean = ThingOSDevice.getDeviceBean(mDevId);
            if (deviceBean != null && !deviceBean.isVirtual()) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("devId", deviceBean.devId);
                eventMap.put("productId", deviceBean.getProductBean() == null ? "" : deviceBean.getProductBean().getId());

                // 页面信息
                eventMap.put("pageType", "preview");
                eventMap.put("entry", "screenIPCCall");
                eventMap.put("isMultiPrview", false);

                // The report service may not be present, so a null lookup simply skips the report.
                AbsCameraEventReportService cameraEventReportService = (AbsCameraEventReportService)
                        MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
                if (cameraEventReportService != null){
                    cameraEventReportService.sendEntryReportLog(eventMap);
                }
            }
        }
        L.i(TAG, "onCreate");
    }

    static boolean readAutoAccept(Intent intent) {
        boolean isAutoAccept = intent.getBooleanExtra("extra_screen_camera_auto_accept", false);

        if (isAutoAccept) {
            // With auto-accept, the ringing foreground notification is stopped straight away
            // instead of waiting for an answer click.
            ScreenCameraCallHandler.getSharedInstance().stopForeground(true);
        }
        return isAutoAccept;
    }

    static <M extends ScreenCameraViewModel> M callViewModel(ViewModelStoreOwner owner, Class<M> type, Supplier<M> create, ThingCall thingCall) {
        //判断是否是视频呼叫
        boolean isVideoCall = (thingCall.getChannelType() == null || thingCall.getChannelType() != ThingCallChannel.AUDIO.getValue());

        // The factory ignores modelClass and always builds the page's view model by create (from
        // the page's mDevId and lifecycle); going through ViewModelProvider keeps one instance per
        // activity scope.
        M viewModel = new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) create.get();
            }
        }).get(type);
        viewModel.setCall(thingCall);
        viewModel.setVideoCall(isVideoCall);
        return viewModel;
    }

    static boolean answerBeforePreview(ThingCall thingCall) {
        // Only a Boolean value in the extras is taken; a missing key or any other type leaves the
        // field false.
        Object ex_answerBeforePreview = thingCall.getExtra().get("answerBeforePreview");
        return ex_answerBeforePreview instanceof Boolean && (Boolean) ex_answerBeforePreview;
    }

    public void setContentViewBefore(Bundle savedInstanceState) {
        AudioUtils.getModel(AppUtils.getContext());
        //锁屏时显示、点亮并保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        // After the base teardown the handler queue is cleared so the delayed finish runnable
        // cannot run once the activity is gone.
        super.onDestroy();
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler = null;
        // The call-state observer was added with observeForever, so it must be removed by hand
        // here or it would keep calling into a destroyed activity.
        if (mCallUiStateObserver != null && viewModel.getCallUiState().hasObservers()) {
            L.i(TAG, "onDestroy, remove CallUiState observer");
            viewModel.getCallUiState().removeObserver(mCallUiStateObserver);
        }

        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the auto-accept flag from the new intent and enables both answer buttons before
        // deciding whether to auto-answer.
        isAutoAccept = intent.getBooleanExtra("extra_screen_camera_auto_accept", false);
        binding.tvScreenCamVoiceAnswer.setEnabled(true);
        binding.tvScreenCamVideoAnswer.setEnabled(true);
        if (viewModel.getCall() != null) {
            L.i(TAG, "onNewIntent, isAutoAccept=" + isAutoAccept + "isVideoCall=" + viewModel.isVideoCall() + ",out going=" + viewModel.getCall().getOutgoing() + ",isAccept=" + viewModel.isAccept()
                    + ",audio answer enable=" + binding.tvScreenCamVoiceAnswer.isEnabled() + ",video answer enable=" + binding.tvScreenCamVideoAnswer.isEnabled());
            clearNotification();
            // Auto-answers only an incoming call that is not yet accepted and has an enabled
            // answer button; performClick goes through onClick, so notification cleanup, accept
            // and the layout switch all happen the same way as a user tap.
            if (!viewModel.isAccept() && isAutoAccept && !viewModel.getCall().getOutgoing()
                    && (binding.tvScreenCamVoiceAnswer.isEnabled() || binding.tvScreenCamVideoAnswer.isEnabled())) {
                L.i(TAG, "onNewIntent, auto accept, isVideoCall=" + viewModel.isVideoCall());
                if (viewModel.isVideoCall()) {
                    binding.tvScreenCamVideoAnswer.performClick();
                } else {
                    binding.tvScreenCamVoiceAnswer.performClick();
                }
            }
        } else {
            L.e(TAG, "onNewIntent, call is null");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i(TAG, "onPause");
        // Pauses both the device video view and the phone camera preview.
        binding.cameraVideoView.onPause();
        mobileWindowBinding.ivScreenCamMobileView.onPause();
        // Drops the keep-screen-on flag while paused; onResume adds it back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Looks only for the CAMERA permission; once granted it opens the phone camera and, if the
        // view model reports a connection, also connects the camera channel, then stops scanning.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                viewModel.doOpenCamera();
                if (viewModel.isConnect()) {
                    viewModel.connectCameraChannel();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Rebinds both render views to the view model before resuming them, so the streams draw
        // into the live surfaces after a pause.
        viewModel.generateMonitor(binding.cameraVideoView.createdView());
        binding.cameraVideoView.onResume();
        viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);
        mobileWindowBinding.ivScreenCamMobileView.onResume();
        // Once the call is accepted or connected, any pending background-finish runnable from
        // onStop is cancelled.
        if (viewModel.isAccept() || viewModel.isConnect()) {
            L.i(TAG, "onResume, removeCallbacksAndMessages");
            postDestroyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        closeFloatWindow();
    }

    static void closeFloatWindow() {
        // Closes any floating video window while this full-screen panel is visible.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        // Nothing to schedule when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        // Clears an earlier runnable first so that only one finish timer is ever queued.
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checked after the 5000 ms delay: if the app has come back to the foreground
                // by then, the screen stays open; otherwise it finishes.
                if (!AppUtils.isAppOnBackground()) {
                    L.d(TAG, "onStop ignore ");
                    return;
                }
                L.d(TAG, "onStop");
                finishActivity();
            }
        }, 5 * 1000);
    }

    public boolean isScreenLocked() {
        // Returns false when no KeyguardManager is available, so showPermissionDialog then goes
        // ahead.
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if(null !=mKeyguardManager){
            return mKeyguardManager.isKeyguardLocked();
        }
        return false;
    }

    private void initListener() {
        binding.screenIpcPtz.setOnClickListener(this);
        binding.screenIpcPtzClose.setOnClickListener(this);
        binding.cameraFullPtz.setOnPTZTouchLisenter(ptzTouchListener);
        binding.tvScreenCamMic.setOnClickListener(this);
        binding.tvScreenCamCamera.setOnClickListener(this);
        binding.tvScreenCamSpeaker.setOnClickListener(this);
        binding.tvScreenCamVoiceAnswer.setOnClickListener(this);
        binding.tvScreenCamVideoAnswer.setOnClickListener(this);
        binding.tvScreenCamClose.setOnClickListener(this);
        operaLayoutBinding.ivScreenCamOperaVolume.setOnClickListener(this);
        // Only onProgressChanged sends the new level to the device; onProgress is left empty, so
        // intermediate positions are not sent.
        operaLayoutBinding.sbScreenCamOperaVolume.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View view, int progress) {
                viewModel.setDeviceVolume(progress);
            }

            @Override
            public void onProgress(View view, int progress) {

            }
        });
        operaLayoutBinding.tvScreenCamOperaClarity.setOnClickListener(this);
        operaLayoutBinding.ivScreenCamOperaPlay.setOnClickListener(this);
        mobileWindowBinding.ivScreenCamMobileChange.setOnClickListener(this);
    }

    private void initLiveDataObserver(boolean outgoing) {
        // initData runs before any observer is attached, so the observers below see whatever state
        // it sets up.
        viewModel.initData();
        viewModel.isSupportPTZ().observe(this, this::applyPtzSupport);
        viewModel.isSupportDeviceVolume().observe(this, this::applyDeviceVolumeSupport);
        viewModel.getDeviceVolume().observe(this, this::applyDeviceVolume);
        viewModel.getConnectStatus().observe(this, this::applyVideoPlayerStatus);
        viewModel.getVideoClarity().observe(this, this::applyVideoClarity);
        viewModel.getAudioTalkStatus().observe(this, this::applyMicStatus);
        viewModel.getMobileCameraStatus().observe(this, this::applyVideoTalkStatus);
        viewModel.getSpeakerStatus().observe(this, this::applySpeakerStatus);
        // The call-state observer uses observeForever, so it also receives events while the
        // activity is stopped; onDestroy removes it.
        mCallUiStateObserver = this::applyCallUiState;
        viewModel.getCallUiState().observeForever(mCallUiStateObserver);
        viewModel.getErrorToast().observe(this, this::showFailureToast);

        // For an outgoing video call the phone camera is opened straight away, without waiting for
        // the far end to answer.
        if (viewModel.isVideoCall() && outgoing) {
            viewModel.openCamera(this);
        }
    }

    static void clearNotification() {
        L.i(TAG, "clearNotification");
        // Guards against a missing shared handler; otherwise the foreground notification is
        // removed and ringing stops.
        if (ScreenCameraCallHandler.getSharedInstance() != null) {
            ScreenCameraCallHandler.getSharedInstance().stopForeground(true);
            ScreenCameraCallHandler.getSharedInstance().stopRinging();
        }
    }

    private void applyPtzSupport(Boolean isSupportPTZ) {
        applyPtzSupport(binding.screenIpcPtz, binding.rlScreenCamPtzControl, isSupportPTZ);
    }

    static void applyPtzSupport(View ptz, View ptzControl, Boolean isSupportPTZ) {
        // When PTZ is not supported, both the open button and any open panel are hidden.
        ptz.setVisibility(isSupportPTZ ? View.VISIBLE : View.GONE);
        if (!isSupportPTZ) {
            ptzControl.setVisibility(View.GONE);
        }
    }

    private void applyDeviceVolumeSupport(Boolean isEnableDeviceVolume) {
        // The volume icon and slider are shown or hidden together.
        operaLayoutBinding.ivScreenCamOperaVolume.setVisibility(isEnableDeviceVolume ? View.VISIBLE : View.GONE);
        operaLayoutBinding.sbScreenCamOperaVolume.setVisibility(isEnableDeviceVolume ? View.VISIBLE : View.GONE);
    }

    private void applyDeviceVolume(Integer deviceVolume) {
        operaLayoutBinding.sbScreenCamOperaVolume.setProgress(deviceVolume);
    }

    private void applyVideoPlayerStatus(VideoPlayerStatus state) {
        L.i(TAG, "getConnectStatus, state=" + state);
        // Each connection stage maps to a loading-view state and message; connect failure and
        // device busy share state 3, while connecting, loading and stream failure all use state 1.
        switch (state) {
            case P2P_CONNECTING: {
                binding.cameraLoadingImg.setState(1, getString(R.string.ipc_errmsg_stream_connect));
                break;
            }
            case CONNECT_ERROR: {
                binding.cameraLoadingImg.setState(3, getString(R.string.ipc_errmsg_stream_connectfail));
                break;
            }
            case STREAM_LOADING: {
                binding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream));
                break;
            }
            case STREAM_ERROR: {
                binding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream_failed));
                break;
            }
            case PREVIEW_START: {
                // The stream is now previewing, so both answer buttons become fully visible and
                // clickable, undoing the dimming in callingUI.
                setAnswerEnabled(binding.tvScreenCamVoiceAnswer, binding.tvScreenCamVideoAnswer, true);
                if (viewModel.getCall() == null) {
                    L.e(TAG, "call is null");
                } else {
                    L.i(TAG, "isAutoAccept=" + isAutoAccept + ", isVideoCall=" + viewModel.isVideoCall() + ",out going=" + viewModel.getCall().getOutgoing() + ",isAccept=" + viewModel.isAccept());
                    // Same auto-answer rule as onNewIntent: an incoming call with the auto-accept
                    // flag that has not been accepted yet is answered by clicking the button that
                    // matches the call type.
                    if (!viewModel.isAccept()
                            && isAutoAccept && !viewModel.getCall().getOutgoing()) {
                        L.i(TAG, "auto accept, isVideoCall=" + viewModel.isVideoCall());
                        if (viewModel.isVideoCall()) {
                            binding.tvScreenCamVideoAnswer.performClick();
                        } else {
                            binding.tvScreenCamVoiceAnswer.performClick();
                        }
                    }
                }
                // Hides the loading indicator and rebinds both render views now that frames are
                // flowing.
                binding.cameraLoadingImg.setState(2, "");
                viewModel.generateMonitor(binding.cameraVideoView.createdView());
                viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);
                if (viewModel.getCall() != null) {
                    // Outgoing call whose target has answered: setMute(0), start talk, and for
                    // video, open the camera only if already connected, then connect the camera
                    // channel.
                    if (viewModel.getCall().getOutgoing()) {
                        if (viewModel.getCall().getTargetState() == ThingTargetState.ANSWER) {
                            viewModel.setMute(0);
                            viewModel.startTalk(this);
                            if (viewModel.isVideoCall()) {
                                L.i(TAG, "call out, isConnect" + viewModel.isConnect());
                                if (viewModel.isConnect()) {
                                    viewModel.openCamera(this);
                                }
                                viewModel.connectCameraChannel();
                            }
                        }
                    } else {
                        // Incoming call: once accepted and the target state is ALREADY_ANSWERED,
                        // talk starts and, for video, the camera opens; an incoming call that is
                        // still ringing gets setMute(1) instead.
                        if (viewModel.isAccept()) {
                            if (viewModel.getCall().getTargetState() == ThingTargetState.ALREADY_ANSWERED) {
                                viewModel.setMute(0);
                                viewModel.startTalk(this);
                                if (viewModel.isVideoCall()) {
                                    viewModel.openCamera(this);
                                    viewModel.connectCameraChannel();
                                }
                            }
                        } else {
                            viewModel.setMute(1);
                        }
                    }
                }
                break;
            }
            case PREVIEW_CLOSE: {
                binding.cameraLoadingImg.setState(2, "");
                break;
            }
            case DEVICE_BUSY: {
                binding.cameraLoadingImg.setState(3, getString(R.string.ipc_state_busy));
                break;
            }
        }
    }

    private void applyVideoClarity(Integer videoClarity) {
        // Any new clarity value re-enables both buttons that onClick disabled while waiting for
        // this result.
        operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(true);
        operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(true);
        // 4 shows the pps_hd label and 2 shows pps_standard, both with the close overlay hidden;
        // 65535 hides the clarity label and shows the close overlay; any other value changes only
        // the enabled state.
        if (videoClarity == 4) {
            binding.cameraVideoClose.setVisibility(View.GONE);
            operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
            operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_hd);
            operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
            operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
        } else if (videoClarity == 2) {
            binding.cameraVideoClose.setVisibility(View.GONE);
            operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
            operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_standard);
            operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
            operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
        } else if (videoClarity == 65535) { //视频流暂停播放的状态
            binding.cameraVideoClose.setVisibility(View.VISIBLE);
            operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.GONE);
            operaLayoutBinding.ivScreenCamOperaPlay.setSelected(true);
            operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_close);
        }
    }

    private void applyMicStatus(CameraOperaStatus status) {
        applyMicStatus(this, binding.tvScreenCamMic, status);
    }

    static void applyMicStatus(Context context, TextView mic, CameraOperaStatus status) {
        mic.setEnabled(status.getEnable());
        // Selection is the inverse of the result, so the mic icon is selected when talk is off;
        // the speaker status below uses the result directly.
        mic.setSelected(!status.getResult());
        // A toast appears only when the operation failed with a negative error code; -20007 gets
        // its own message and every other negative code shows the generic start-fail text.
        if (!status.getResult() && status.getErrorCode() < 0) {
            if (status.getErrorCode() == -20007) {
                CameraToastUtil.shortToast(context, R.string.ipc_two_way_call_device_on_talking);
            } else {
                CameraToastUtil.shortToast(context, R.string.ipc_two_way_call_start_fail_tips);
            }
        }
    }

    private void applyVideoTalkStatus(VideoTalkStatus status) {
        binding.tvScreenCamCamera.setEnabled(status.getEnable());
        boolean isCameraEnable = status.getResult();
        boolean isChangeCamera = status.getConnect();
        // The result says whether the phone camera is on; the status's connect flag is read into a
        // local variable but not used afterwards.
        if (isCameraEnable) {
            // The first time the camera turns on, the small window is sized to the device's video
            // ratio; the flag then stops later calls.
            if (!isGetMobileWindowSize) {
                adapterMobileWindowSize();
                isGetMobileWindowSize = true;
            }
            binding.tvScreenCamCamera.setSelected(false);
            // The placeholder and avatar stay visible until the first frame has arrived, so the
            // window is never empty in between.
            if (status.getFirstFrame()) {
                mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.GONE);
                mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.GONE);
            }
            mobileWindowBinding.ivScreenCamMobileView.onResume();
        } else {
            binding.tvScreenCamCamera.setSelected(true);
            mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.VISIBLE);
            mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.VISIBLE);
            mobileWindowBinding.ivScreenCamMobileView.onPause();
        }
    }

    private void applySpeakerStatus(CameraOperaStatus status) {
        binding.tvScreenCamSpeaker.setEnabled(status.getEnable());
        binding.tvScreenCamSpeaker.setSelected(status.getResult());
    }

    private void applyCallUiState(ThingCallUIState callUIState) {
        L.i(TAG, "mCallUiStateObserver state:" + callUIState);
        // Once a hang-up has been recorded or the activity is finishing, later events are ignored,
        // so each terminal state below is acted on only once.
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
            // Each terminal state clears the notification, marks the hang-up before finishing so
            // repeated events fall through the guard above, shows its own toast and closes the
            // screen.
            case TIMEOUT:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_timeout);
                finishActivity();
                break;
            case BUSY:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_busy);
                finishActivity();
                break;
            case ERROR:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_execption);
                finishActivity();
                break;
            case ANSWERED:
                // For an incoming call that this device accepted as a video call, the camera opens
                // and its channel connects after talk starts; other answered calls only start
                // talk.
                viewModel.startTalk(this);
                if (viewModel.getCall() != null && !viewModel.getCall().getOutgoing()
                        && viewModel.isAccept() && viewModel.isVideoCall()) {
                    viewModel.openCamera(this);
                    viewModel.connectCameraChannel();
                }
                break;
            case OTHER_ANSWERED:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_already_answered);
                finishActivity();
                break;
            case ALREADY_REJECTED:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_already_rejected);
                finishActivity();
                break;
            case CANCEL:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_cancel_error);
                finishActivity();
                break;
            case STOP:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.call_call_finish);
                finishActivity();
                break;
            case NETWORK_ERROR:
                clearNotification();
                viewModel.setHangUp(true);
                CameraToastUtil.showToast(this, R.string.ipc_call_network_error);
                finishActivity();
                break;
        }
    }

    private void showFailureToast(Integer resId) {
        // Shows the fail text, a colon, then the integer printed as a number.
        CameraToastUtil.showToast(this, getString(R.string.fail) + ":" + resId);
    }

    private void cleanUIMode(boolean isClean) {
        mobileWindowBinding.ivScreenCamMobileChange.setVisibility(isClean ? View.GONE : View.VISIBLE);
        if (isShowPtz) {
            binding.rlScreenCamPtzControl.setVisibility(isClean ? View.GONE : View.VISIBLE);
        } else {
            binding.screenIpcPtz.setVisibility(isClean ? View.GONE : View.VISIBLE);
        }
        operaLayoutBinding.getRoot().setVisibility(isClean ? View.GONE : View.VISIBLE);
        binding.rlScreenCamControl.setVisibility(isClean ? View.GONE : View.VISIBLE);
    }

    private void adapterMobileWindowSize() {
        // Loads the device's video params once from the camera config's raw JSON; a parse failure
        // is logged and leaves videoParams null, so the default size below is used.
        if (videoParams == null) {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null) {
                ICameraConfigInfo mConfig = cameraInstance.getCameraConfig(mDevId);
                if (mConfig != null) {
                    String rawDataJsonStr = mConfig.getRawDataJsonStr();
                    CameraInfoBean cameraInfoBean = null;
                    try {
                        cameraInfoBean = JSON.parseObject(rawDataJsonStr, CameraInfoBean.class);
                    } catch (Exception e) {
                        L.e(TAG, "VideoCapture config cache cameraInfoBean parse error");
                    }
                    if (cameraInfoBean != null) {
                        List<CameraInfoBean.MediaParams> mediaParams = cameraInfoBean.getIPCVideoParams();
                        if (mediaParams != null && mediaParams.size() > 0) {
                            videoParams = mediaParams.get(0);
                        }
                    }
                }
            }
        }
        // Starts from an 84 by 112 dp box and shrinks one side to match the video ratio.
        int settedWidth = DensityUtil.dip2px(84.0F);
        int settedHeight = DensityUtil.dip2px(112.0F);
        if (null != videoParams) {
            try {
                // Example: at 3x density the box is 252 by 336 px, a ratio of 0.75; a 1920x1080
                // stream has ratio 1.78, which is larger, so the height becomes 252 / 1.78 = 141;
                // a 480x640 stream has ratio 0.75, not larger, so the width becomes 336 * 0.75 =
                // 252.
                float ratio = (1.0f * videoParams.getWidth()) / videoParams.getHeight();
                if (ratio > ((float) settedWidth) / settedHeight) {
                    settedHeight = (int) (settedWidth / ratio);
                } else {
                    settedWidth = (int) (settedHeight * ratio);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        ViewGroup.LayoutParams mobileWindowLayoutParams = mobileWindowBinding.getRoot().getLayoutParams();
        mobileWindowLayoutParams.width = settedWidth;
        mobileWindowLayoutParams.height = settedHeight;

        try {
            // If the window is taller than the gap between the toolbar and the video area, it is
            // moved from above the video to below the toolbar; any failure here, such as a cast
            // exception, is ignored and the size is still applied.
            if ((float) settedHeight > (binding.rlCameraView.getY() - binding.toolbarTopView.getHeight())) {
                ((RelativeLayout.LayoutParams) mobileWindowLayoutParams).removeRule(RelativeLayout.ABOVE);
                ((RelativeLayout.LayoutParams) mobileWindowLayoutParams).addRule(RelativeLayout.BELOW, binding.toolbarTopView.getId());
            }
        } catch (Exception e) {
            // ignore
        }

        mobileWindowBinding.getRoot().setLayoutParams(mobileWindowLayoutParams);
    }

    private void acceptUI() {
        // Answered layout: hides the ringing tip and answer buttons, shows the phone window, the
        // opera bar and the mic, camera and speaker controls, and relabels the close button as
        // hang-up.
        binding.screenIpcCallTip.setVisibility(View.GONE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.GONE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.GONE);
        mobileWindowBinding.getRoot().setVisibility(View.VISIBLE);
        operaLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        binding.llScreenCamControl.setVisibility(View.VISIBLE);
        binding.tvScreenCamMic.setVisibility(View.VISIBLE);
        binding.tvScreenCamCamera.setVisibility(View.VISIBLE);
        binding.tvScreenCamSpeaker.setVisibility(View.VISIBLE);
        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_hangup_title);
    }

    private void callingUI() {
        // Ringing layout: shows the tip and answer buttons, hides the phone window and opera bar,
        // and relabels the close button as refuse.
        mobileWindowBinding.getRoot().setVisibility(View.GONE);
        operaLayoutBinding.getRoot().setVisibility(View.GONE);
        ringingViews(binding.screenIpcCallTip, binding.llScreenCamControl, binding.tvScreenCamVoiceAnswer,
                binding.tvScreenCamVideoAnswer, !answerBeforePreview);
        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_refuse_title);
    }

    static void ringingViews(TextView callTip, View control, View voiceAnswer, View videoAnswer, boolean waitForPreview) {
        callTip.setVisibility(View.VISIBLE);
        callTip.setText(R.string.ipc_two_way_call_someone_calling_tips);
        // INVISIBLE rather than GONE keeps the control row's space in the layout while its buttons
        // are hidden.
        control.setVisibility(View.INVISIBLE);
        voiceAnswer.setVisibility(View.VISIBLE);
        videoAnswer.setVisibility(View.VISIBLE);
        // Unless answering before preview is allowed, the answer buttons are dimmed to half alpha
        // and disabled until PREVIEW_START enables them.
        if (waitForPreview) {
            setAnswerEnabled(voiceAnswer, videoAnswer, false);
        }
    }

    static void setAnswerEnabled(View voiceAnswer, View videoAnswer, boolean enabled) {
        voiceAnswer.setAlpha(enabled ? 1f : 0.5f);
        videoAnswer.setAlpha(enabled ? 1f : 0.5f);
        voiceAnswer.setEnabled(enabled);
        videoAnswer.setEnabled(enabled);
    }

    /**
     * 是否需要显示 open permission 提示对话框
     */
    private void showPermissionDialog() {
        // No guide is shown over the lock screen.
        if (isScreenLocked()) {
            L.i(TAG, "screen lock");
            return;
        }
        // The preference flag is set on confirm, cancel and dismiss alike, so the guide appears at
        // most once; confirm also opens this app's system details settings page.
        if (!SharedPreferencesUtil.get("spu_screen_camera_permission_guide")) {
            mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getString(R.string.ipc_doorbell_permission_tip),
                    getString(R.string.ipc_doorbell_permission_content),
                    getString(R.string.ipc_doorbell_permission_set),
                    getString(R.string.ipc_doorbell_permission_ignore), true, false,
                    (dialog, position) -> {
                        Intent intent;
                        switch (position) {
                            case TYPE_CONFIRM:
                                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                                SharedPreferencesUtil.set("spu_screen_camera_permission_guide", true);
                                break;
                            case TYPE_CANCEL:
                            case TYPE_DISMISS:
                                SharedPreferencesUtil.set("spu_screen_camera_permission_guide", true);
                                break;
                            default:
                                break;
                        }
                        return true;
                    });
            mDialog.show();
        }
    }
}
