/*
 * Runs the incoming doorbell call screen, which can show over the lock screen and lets the user
 * accept, reject or hang up, hold to talk, reply with recorded audio, change voice and open bound
 * locks. The activity is the view half of an MVP pair. Clicks and lifecycle callbacks go to the
 * presenter, and the presenter calls back into the show* methods to switch which controls are
 * visible. An observer, registered in initListener and removed in onDestroy, closes the screen
 * when the call with the same message id is answered elsewhere, cancelled or hung up. Accept stays
 * disabled until showCameraPlayView reports a ready stream. A call left in the background for five
 * seconds is either ended or has its media stopped.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter;
import com.calverex.smart.camera.push.DoorBellCallHandler;
import com.calverex.smart.camera.push.DoorBellCallService;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.camera.uiview.utils.DoubleClickCheck;
import com.calverex.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.ProgressViewToast;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.CameraLockAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.CameraLockItemDecoration;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorVoiceTypeAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.popwindow.DoorbellVoiceReplyPopWindow;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.HrLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.SpacesItemDecoration;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Declared as an optional implementation of the float window service type. The presenter type
 * comes from BaseCameraMVPActivity, and initPresenter supplies a DoorBellDirectCameraPresenter
 * bound to mDevId.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class})
public class DoorBellDirectCameraActivity extends BaseCameraMVPActivity<IDoorBellDirectCameraPresenter>
        implements IDoorBellDirectCameraView, View.OnClickListener {

    private static final String TAG = "DoorBellDirectCameraActivity";

    private LoadingImageView mLoadingImageView;
    private CameraWaitingTextView doorbellSubTitleRl;
    private TextView doorbellTitleTxt;
    private ThingCameraView videoView;
    private TextView speakerFailedTxt;
    private LinearLayout llVoiceAnswer;
    private LinearLayout doorbellAcceptLl;
    private MenuItem doorbellAcceptTxt;
    private MenuItem doorbellRejectTxt;
    // Hidden in initView; showSpeakView shows it only while speaking and only when the presenter
    // does not ask to hide voice change.
    private LinearLayout voice_change_ll;
    // Horizontal voice list. A tap on voice_change_ll expands it, and handleVoiceTypeSelected
    // collapses it again after a choice.
    private RecyclerView voice_recycler;
    private LinearLayout speakerOperaLl;
    private LinearLayout speakerOpenLl;
    // Shown in place of speakerOperaLl by showSlideUnlockView; showAcceptOpenView swaps the two
    // back.
    private LinearLayout lockLl;
    // Dragging is off until showSupportLocks turns it on for devices with bound locks.
    private HrLayout hrLayout;
    private ImageView scroll_icon;
    private RelativeLayout bottom_rl;
    private SlideUnlockView slideUnlockView;
    private TextView closeLockTxt;
    // Stays null until showSupportLocks runs, so updateSupportLock must not be reached before
    // that.
    private CameraLockAdapter supportLockAdapter;
    private MenuItem speaker_change;
    private RippleGroupView mRipSpeaking;
    private TextView tvSingleTalk;

    // Once this flag is true the permission guide dialog is never shown again. Any confirm,
    // dismiss or cancel click sets it.
    private static final String SP_DOORBELL = "spu_doorbell_permission_guide";

    // Built with a 500 ms window and consulted only before onClickAccept. Ringing is stopped on
    // every tap, but talk is started only when the check passes.
    DoubleClickCheck doubleClickCheck = new DoubleClickCheck(500L);

    // Replaced on each showReplyWindow call. onDestroy destroys it if it is still showing.
    private DoorbellVoiceReplyPopWindow mVoiceReplyPopWindow;

    // Makes presenter.initMedia run only on the first window focus. onDestroy resets it.
    private boolean isInitMedia = false;
    // Scale mode handed to the video view in onResume. The zoom listener rewrites it to -1 or -2
    // and stores it per user, and initData reloads it.
    private int displayMode = -2;

    private DoorVoiceTypeAdapter voiceTypeAdapter;

    // Taken from the "msgid" extra. It identifies this call for the observer, isAnsweredByOther,
    // refusals and the global current-call marker.
    private String messageId;
    private String msgType;

    // Set from the "extra_doorbell_auto_accept" extra. When true, accept is clicked automatically
    // once the stream is ready, or in onNewIntent if accept is already enabled.
    private boolean isAutoAccept = false;

    // Sets the in-memory mode first, so the new mode applies for this session even with no
    // signed-in user. Only a signed-in user gets it stored, under their uid, so each account keeps
    // its own choice.
    private void updateDisplayModel(int flag){
        displayMode = flag;
        if(ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null){
            String uId = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, uId);
            sharedPreferencesUtil.putIntValue("camera_doorbell_display_model", flag);
        }
    }

    // Every callback first checks isCurrentCall, so events for other doorbell calls are ignored.
    private final ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {

        // Returns false whenever the model or messageId is null, so no event can match before
        // initData has read a message id.
        private boolean isCurrentCall(ThingDoorBellCallModel callModel) {
            return callModel != null && messageId != null && messageId.equals(callModel.getMessageId());
        }

        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callModel) {
            // Follows the same path as onClickAccept when another device took the call: it sends a
            // refusal for this message id, then closes the screen.
            if (isCurrentCall(callModel)) {
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_video_call_accepted_warning);
                if (ThingIPCSdk.getDoorbell() != null) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                }
                finishDoorBellCall();
            }
        }

        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel callModel, boolean isTimeout) {
            L.d(TAG, "doorBellCallDidCanceled" + callModel.toString());
            if (isCurrentCall(callModel)) {
                // isTimeout is not read. A timeout and a caller cancel give the same hung-up toast
                // and close.
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_toast_hungup);
                finishDoorBellCall();
            }
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel callModel) {
            super.doorBellCallDidHangUp(callModel);
            if (isCurrentCall(callModel)) {
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_toast_hungup);
                finishDoorBellCall();
            }
        }
    };
    // Holds the delayed background check posted by onStop. onResume clears it for an accepted
    // call, and onDestroy clears it for good.
    private Handler postDestroyHandler = new Handler();
    // When the video view's render surface is created, it is handed to the presenter's monitor.
    // onResume and showCameraPlayView pass videoView.createdView() again so the monitor stays
    // bound after pauses.
    private final AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }
    };

    // Maps a voice mode to its icon. Modes 1 to 4 have their own drawables, and any other value,
    // including 0 or a negative one, gets the default voice icon. For example, if
    // selectLastChangeVoiceMode returns 3, the robot icon is shown.
    private Drawable getSpeakerIcon(int type){
        Drawable drawable = null;
        switch (type) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.man_icon);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.uncle_icon);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.robot_icon);
                break;
            case 4:
                drawable = getResources().getDrawable(R.drawable.girl_icon);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.default_voice_icon);
                break;
        }
        return drawable;
    }

    // These window flags let the call appear over the lock screen, turn the display on and keep it
    // on. They are added before the content view is set.
    @Override
    public void setContentViewBefore(@Nullable Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        AudioUtils.getModel(AppUtils.getContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Runs at the end of initView, after every view is bound. The callback is set before
    // createVideoView so the onCreated event from creation reaches the presenter.
    private void initListener() {
        videoView.setViewCallback(callback);
        videoView.createVideoView(mPresenter.getSdkProvider());

        speakerFailedTxt.setOnClickListener(this);
        doorbellRejectTxt.setOnClickListener(this);
        doorbellAcceptTxt.setOnClickListener(this);
        mLoadingImageView.getChildView(R.id.tv_error).setOnClickListener(this);


        // The subtitle reads "connecting" until showCameraPlayView switches it to "waiting".
        doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_connecting);
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(observer);
        } else {
            // With no doorbell service the observer is never added, so remote answer, cancel or
            // hang-up events cannot close this screen.
            L.e(TAG, "doorbell is null");
        }
        
        speakerOpenLl.setOnClickListener(this);
        closeLockTxt.setOnClickListener(this);

        // A completed swipe asks the presenter to open the door. showResetSlideUnlockView puts the
        // slider back afterwards.
        slideUnlockView.setOnSwipeUnlockListener(new SlideUnlockView.OnSwipeUnlockListener() {
            @Override
            public void onSwipeUnlock() {
                mPresenter.openDoorRequest();
            }
        });

        llVoiceAnswer.setOnClickListener(this);

        voice_change_ll.setOnClickListener(this);

        // The long press starts talking. Releasing the finger is handled by the touch listener
        // below, because a long click has no end event.
        tvSingleTalk.setOnLongClickListener(v -> handleSingleTalkLongClick(v));

        // Returns false so the events still reach the view's own handling, which is what detects
        // the long press. DOWN shows the indicator before the long press fires, and UP or CANCEL
        // stops talking and hides the ripple whether or not talking started.
        tvSingleTalk.setOnTouchListener((view, motionEvent) -> {
            L.i(TAG, "MotionEvent " + motionEvent.getAction());
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopSingleSpeaking();
                    mRipSpeaking.dismissMonidicator();
                    mRipSpeaking.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_DOWN:
                    mRipSpeaking.showMonidicator();
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    // Returns true so the long click is consumed and no normal click follows it.
    private boolean handleSingleTalkLongClick(View v) {
        L.i(TAG, "LongClickListener ");
        startSingeSpeaking();
        return true;
    }

    // Builds the adapter, layout and spacing only once. Later calls from onSupportVoiceType or
    // updateTheIntercomSoundEffects leave the existing list in place and only refresh the speaker
    // icon from the last saved voice mode.
    private void initVoiceTypeAdapter(List<VoiceTypeBean> list) {
        if (voiceTypeAdapter == null) {
            L.e(TAG, "initVoiceTypeAdapter: " + list);
            voiceTypeAdapter = new DoorVoiceTypeAdapter(this, list);
            voice_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Spacing of 16 dp and 24 dp, converted to pixels for the current screen density.
            voice_recycler.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(16f),
                    DensityUtil.dip2px(24f)));
            voice_recycler.setAdapter(voiceTypeAdapter);
            voiceTypeAdapter.setListener(bean -> handleVoiceTypeSelected(bean));
        }
        speaker_change.setIcon(getSpeakerIcon(mPresenter.selectLastChangeVoiceMode()));
    }

    // Shows the chosen icon at once, sends the voice to the presenter, and collapses the list so
    // the next change needs another tap on voice_change_ll.
    private void handleVoiceTypeSelected(VoiceTypeBean bean) {
        speaker_change.setIcon(bean.getDrawable());
        mPresenter.changeVoice(bean);
        voice_recycler.setVisibility(View.GONE);
    }

    // Confirm opens this app's system details page, so the user can grant permissions there. Every
    // handled click marks the guide as seen, and the method returns true for all clicks, including
    // ones it does not handle.
    private boolean handlePermissionDialogClick(DialogBuilder builder, DialogBuilder.CLICK click) {
        switch (click) {
            case  TYPE_CONFIRM:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                SharedPreferencesUtil.set(SP_DOORBELL, true);
                break;
            case TYPE_DISMISS:
            case TYPE_CANCEL:
                SharedPreferencesUtil.set(SP_DOORBELL, true);
                break;
            default:
                break;
        }
        return true;
    }

    // Shows loading and closes the pop window before sending the reply. The presenter reports
    // success later through showReplySuccess.
    private void handleReplyWithAudio(AudioBean audioBean) {
        showLoading();
        mVoiceReplyPopWindow.dismiss();
        mPresenter.reply(audioBean);
    }

    // A positive drag state shows the close arrow; zero or a negative state shows the open arrow.
    private void handleScrollState(int scrollState) {
        if (scrollState > 0) {
            scroll_icon.setImageResource(R.drawable.camera_drag_view_close);
        } else {
            scroll_icon.setImageResource(R.drawable.camera_drag_view_open);
        }
    }

    // The dialog appears only while the SP_DOORBELL flag is still false, which means on the first
    // call screens until one dialog button has been used.
    private void showPermissionDialog() {
        boolean bShowPermissionTip = SharedPreferencesUtil.get(SP_DOORBELL);
        if (!bShowPermissionTip) {
            CameraDialogUtil dialog = CameraDialogUtil.getInstance();
            dialog.getConfirmAndCancelDialog(this,
                    getString(R.string.ipc_doorbell_permission_tip),
                    getString(R.string.ipc_doorbell_permission_content),
                    getString(R.string.ipc_doorbell_permission_set),
                    getString(R.string.ipc_doorbell_permission_ignore),
                    true, false, (builder, click) -> handlePermissionDialogClick(builder, click)).show();
        }
    }

    // A previous window is destroyed only if it is still showing; one that is already closed is
    // simply replaced by the new instance.
    private void showReplyWindow(List<AudioBean> audios, View view) {
        if (null != mVoiceReplyPopWindow && mVoiceReplyPopWindow.isShowing()) {
            mVoiceReplyPopWindow.destroy();
        }
        mVoiceReplyPopWindow = new DoorbellVoiceReplyPopWindow(DoorBellDirectCameraActivity.this, audios, audioBean -> handleReplyWithAudio(audioBean));
        mVoiceReplyPopWindow.show(view);
    }

    // Returns its argument unchanged. onClick uses it as the element mapping when passing the
    // fetched list to showReplyWindow.
    private static AudioBean replyAudio(AudioBean bean) {
        return bean;
    }


    // Changes the UI only when the presenter reports that talking started. On failure the button
    // keeps its "hold to talk" state.
    private void startSingeSpeaking() {
        if (mPresenter.startSingeSpeaking()) {//true is singleSpeaking success
            L.i(TAG, "startSingeSpeaking");
            mRipSpeaking.showMonidicator();
            mRipSpeaking.showWaveAnimation();
            tvSingleTalk.setText(R.string.ipc_basic_loosen_to_stop);
            tvSingleTalk.setPressed(true);
        }
    }

    // Resets the button to disabled at half opacity before telling the presenter to stop. The
    // presenter must call showSingleTalkBtn(true) before the user can talk again.
    private void stopSingleSpeaking() {
        L.i(TAG, "stopSingleSpeaking");
        showSingleTalkBtn(false);
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.stopSingleSpeaking();
    }

    // Asks the SDK directly rather than waiting for the observer. It returns false when there is
    // no doorbell service or no model stored for this message id.
    public boolean isAnsweredByOther(String messageId) {
        if (ThingIPCSdk.getDoorbell() == null) {
            return false;
        }
        ThingDoorBellCallModel model = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
        return model != null && model.isAnsweredByOther();
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_activity_doorbell_direct_calling;
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    // Only a result of 1 counts as success; every other value shows the unlock-failed toast.
    @Override
    public void handleBluetoothUnlockResult(int i) {
        showUnlockResult(i == 1);
    }

    // Either extra may be missing, giving null. A null message id means no observer event will
    // ever match this call. The stored mode defaults to -1 when nothing is saved. With no
    // signed-in user, displayMode keeps its initial -2.
    @Override
    public void initData() {
        messageId = getIntent().getStringExtra("msgid");
        msgType = getIntent().getStringExtra("extra_camera_type");

        L.d(TAG, "messageId" + messageId);
        mPresenter.setMessageId(messageId);
        if(ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null){
            String uId = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this, uId);
            displayMode = sharedPreferencesUtil.getIntValue("camera_doorbell_display_model", -1);

            // On a wider-than-tall screen, such as 1920 by 1080, a stored -2 becomes -1 for this
            // session. The change is not written back.
            if(getScreenWidth() > getScreenHeight() && displayMode == -2){
                displayMode = -1;
            }
        }
    }

    @Override
    public IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> initPresenter() {
        return new DoorBellDirectCameraPresenter(this, mDevId);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(DoorBellDirectCameraActivity.this, Color.BLACK);
    }

    // All findViewById lookups must come before initListener, which attaches listeners to these
    // fields.
    @Override
    public void initView(Bundle savedInstanceState) {
        hrLayout = findViewById(R.id.doorbell_dragView);
        scroll_icon = findViewById(R.id.scroll_icon);
        RelativeLayout touch_layout = findViewById(R.id.touch_view);
        hrLayout.addTouchView(touch_layout);
        voice_recycler = findViewById(R.id.voice_recycler);

        videoView = findViewById(R.id.camera_video_view);
        mLoadingImageView = findViewById(R.id.camera_loading_img);
        doorbellTitleTxt = findViewById(R.id.tv_doorbell_title);
        doorbellSubTitleRl = findViewById(R.id.doorbell_sub_title);
        speakerFailedTxt = findViewById(R.id.speaker_failed_txt);
        speakerOperaLl = findViewById(R.id.speaker_opera_ll);
        doorbellAcceptLl = findViewById(R.id.speaker_accept_ll);
        voice_change_ll = findViewById(R.id.voice_change_ll);
        doorbellAcceptTxt = findViewById(R.id.speaker_accept);
        doorbellRejectTxt = findViewById(R.id.speaker_reject);
        //刚进入时无法接听门铃
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);
        speakerOpenLl = findViewById(R.id.speaker_open_ll);
        bottom_rl = findViewById(R.id.bottom_rl);
        lockLl = findViewById(R.id.lock_ll);
        slideUnlockView = findViewById(R.id.doorbell_unlock_suv);
        closeLockTxt = findViewById(R.id.close_lock_tv);

        llVoiceAnswer = findViewById(R.id.ll_voice_answer);

        speaker_change = findViewById(R.id.speaker_change);
        tvSingleTalk = findViewById(R.id.tv_single_talk);

        // If reply is supported, the reply entry is shown. If it is unsupported and the device is
        // not talk-only, the entry is INVISIBLE and keeps its layout space. If it is unsupported
        // and the device is talk-only, the entry is GONE.
        if (!mPresenter.isSupportReply()) {
            if (!mPresenter.isOnlySingleTalk()) {
                llVoiceAnswer.setVisibility(View.INVISIBLE);
            } else {
                llVoiceAnswer.setVisibility(View.GONE);
            }

        } else {
            llVoiceAnswer.setVisibility(View.VISIBLE);
        }
        
        // On talk-only devices the hold-to-talk button starts hidden, and showSingleTalk later
        // fades it in.
        if (mPresenter.isOnlySingleTalk()){
            tvSingleTalk.setVisibility(View.INVISIBLE);
        }
        mRipSpeaking = findViewById(R.id.camera_rgv_single_speaking);

        // Hidden until showSpeakView decides whether voice change applies.
        voice_change_ll.setVisibility(View.GONE);
        String deviceName = mPresenter.getModel().getDeviceName();
        // An empty device name leaves the title from the layout in place.
        if (!TextUtils.isEmpty(deviceName)) {
            doorbellTitleTxt.setText(deviceName);
        }
        initListener();
        // Runs last, so the dialog opens over a screen that is already fully bound.
        showPermissionDialog();
    }

    // Accept and reject both stop ringing in both services before anything else. Ringing therefore
    // stops even when the accept tap is filtered by the double-click check.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.speaker_accept) {
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }

            if (DoorBellCallHandler.getSharedInstance() != null){
                DoorBellCallHandler.getSharedInstance().stopForeground(true);
                DoorBellCallHandler.getSharedInstance().stopRinging();
            }

            // 防止抖动
            if (doubleClickCheck.isValid()) {
                onClickAccept();
            }

        } else if (id == R.id.speaker_reject) {
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }

            if (DoorBellCallHandler.getSharedInstance() != null){
                DoorBellCallHandler.getSharedInstance().stopForeground(true);
                DoorBellCallHandler.getSharedInstance().stopRinging();
            }

            // Once the call is accepted, reject becomes hang-up. Before that, it rejects the
            // incoming call.
            if (mPresenter.isAccept()) {
                onClickHangUp();
            } else {
                onClickReject();
            }

        } else if (id == R.id.tv_error) {
            // The error view's retry text, shown by showCameraInfoFailed, asks the presenter to
            // retry.
            mPresenter.doRetry();

        } else if (id == R.id.speaker_failed_txt) {
            // The failed-speaker text is visible only after showSpeakerOpera(false). Tapping it
            // asks the presenter to turn the sound on.
            mPresenter.turnOnSound();

        } else if (id == R.id.speaker_open_ll) {
            mPresenter.openDoor();

        } else if (id == R.id.close_lock_tv) {
            // Closes the unlock slider and switches back to the talk and open-door controls.
            mPresenter.closeUnlock();
            showAcceptOpenView();

        }  else if (id == R.id.ll_voice_answer) {
            // Loading stays up until the callback runs. A failure shows a load-error toast;
            // success with a null or empty list shows a no-data toast instead of an empty window.
            showLoading();
            mPresenter.getReplyData((success, o) -> {
                hideLoading();
                if (success) {
                    List<AudioBean> list = (List<AudioBean>) o;
                    if (list == null || list.size() == 0) {
                        ToastUtil.showToast(this, getString(R.string.thing_no_data));
                    } else {
                        showReplyWindow(CollectionsKt.map(list, bean -> replyAudio(bean)), llVoiceAnswer);
                    }
                } else {
                    ToastUtil.showToast(this, getString(R.string.load_error));
                }
                return null;
            });

        } else if (id == R.id.voice_change_ll) {
            // Only expands the list. A second tap while the list is visible does nothing, and
            // handleVoiceTypeSelected collapses it.
            if(voice_recycler.getVisibility() == View.GONE) {
                TransitionManager.beginDelayedTransition(hrLayout);
                voice_recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    // Checks the SDK again, because another device may have answered before the observer fired. If
    // not, it stops the presenter's media and then starts talking, in that order.
    public void onClickAccept() {
        if (isAnsweredByOther(messageId)) {
            CameraToastUtil.showToast(this, R.string.ipc_video_call_accepted_warning);
            if (ThingIPCSdk.getDoorbell() != null) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
            }
            finishDoorBellCall();
        } else {
            mPresenter.stopMedia();
            mPresenter.startTalk();
        }
    }

    // hangOff ends a call already in progress, unlike cancel in onClickReject, which declines an
    // unanswered one. Both then close the screen.
    public void onClickHangUp() {
        mPresenter.hangOff();
        finishDoorBellCall();
    }

    public void onClickReject() {
        mPresenter.cancel();
        finishDoorBellCall();
    }

    // The presenter is finished before the activity, and ringing is stopped last in both ringing
    // services. onPause calls this again whenever the activity is finishing, so these steps may
    // repeat for one call.
    @Override
    public void finishDoorBellCall() {
        mPresenter.finishDoorBellCall();
        finishActivity();

        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }

        if (DoorBellCallHandler.getSharedInstance() != null){
            DoorBellCallHandler.getSharedInstance().stopForeground(true);
            DoorBellCallHandler.getSharedInstance().stopRinging();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate, which sets the content view.
        // Android rejects feature requests made after that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        isAutoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false);

        // The stat event is sent only when the event report service is present, and it is tagged
        // with the camera type extra.
        AbsCameraEventReportService service = (AbsCameraEventReportService) MicroServiceManager
                .getInstance()
                .findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (service != null) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", getIntent().getStringExtra("extra_camera_type"));
            service.send43SuccessStatEvent(props);
        }
    }


    // The observer is removed first, so events arriving during teardown cannot call
    // finishDoorBellCall on a destroyed screen.
    @Override
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(observer);
        }
        mPresenter.onDestroy();
        isInitMedia = false;

        // Clears any pending background check before the handler is dropped, so it cannot run
        // after destruction.
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler = null;

        if (null != mVoiceReplyPopWindow && mVoiceReplyPopWindow.isShowing()) {
            mVoiceReplyPopWindow.destroy();
        }

        super.onDestroy();
    }

    // Re-reads the auto-accept flag. It clicks accept immediately only if the stream is already
    // ready, meaning accept is enabled and its row is visible. Otherwise showCameraPlayView
    // handles auto-accept later.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isAutoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false);
        if (isAutoAccept && doorbellAcceptTxt.isEnabled() && doorbellAcceptLl.getVisibility() == View.VISIBLE) {
            doorbellAcceptTxt.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the global doorbell markers, so other code no longer sees this call as the screen
        // in front.
        ActivityUtils.setInDoorbellActivity(false);
        ActivityUtils.setCurrentDoorbellMessageId(null);
        videoView.onPause();
        mPresenter.onPause();

        // Lets the screen sleep while the call is not in front; onResume adds the flag back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Makes every route that finishes the activity, including the back key, also end the call
        // in the presenter and stop ringing.
        if (isFinishing()) {
            L.d("Doorbell", "onPause -- finish");
            finishDoorBellCall();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 11, a denial or an empty result array shows the "not recording" toast.
        // An empty array is what an interrupted request returns.
        if (requestCode == 11) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获取录音权限成功
            } else {
                CameraToastUtil.showToast(this, getString(R.string.pps_not_recording));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityUtils.setInDoorbellActivity(true);
        // Rebinds the presenter's monitor to the existing render view, since onPause paused the
        // video view.
        mPresenter.generateMonitor(videoView.createdView());
        ActivityUtils.setCurrentDoorbellMessageId(messageId);
        videoView.setMonitorScaleMultiple(displayMode);
        videoView.onResume();
        // Only zoom values of exactly -1 or -2 are saved as the display mode. Any other zoom value
        // leaves the stored mode unchanged.
        videoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float zoomValue, float value2) {
                if(zoomValue == -1.0f){
                    updateDisplayModel(-1);
                }else if(zoomValue == -2.0f){
                    updateDisplayModel(-2);
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An accepted call brought back to the front cancels the pending background check, which
        // would otherwise end it. For an unanswered call the check stays pending, but it returns
        // early while the app is in the foreground.
        if (mPresenter.isAccept()) {
            postDestroyHandler.removeCallbacksAndMessages(null);
        }
    }

    // The opposite of showSlideUnlockView: talk controls and the open-door entry are shown, and
    // the lock slider is hidden.
    @Override
    public void showAcceptOpenView() {
        speakerOperaLl.setVisibility(View.VISIBLE);
        speakerOpenLl.setVisibility(View.VISIBLE);
        lockLl.setVisibility(View.GONE);
    }

    // Resets the screen to "connecting" with accept disabled at 0.2 opacity, so a reconnect cannot
    // be answered before showCameraPlayView runs again.
    @Override
    public void showCameraInfoConnect(String str) {
        doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_connecting);
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);
        mLoadingImageView.setState(1, str);
    }

    // Accept stays disabled. The error state's retry text routes back to presenter.doRetry through
    // onClick.
    @Override
    public void showCameraInfoFailed() {
        //数据初始化失败，无法建立通话，无法接听
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);
        mLoadingImageView.setErrorState(getString(R.string.ipc_status_stream_failed), getString(R.string
                .ipc_video_call_retry));
    }

    // The parameter shadows the isAutoAccept field. When the parameter is true, the subtitle and
    // accept button are left as they are, and only the loading state and monitor are updated. When
    // it is false, accept is enabled and, if the field was set from the intent, clicked in code,
    // which goes through onClick and its double-click check.
    @Override
    public void showCameraPlayView(boolean isAutoAccept) {
        if (!isAutoAccept) {
            //数据初始化成功，可以建立通话，可以接听
            doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_waiting);
            doorbellAcceptTxt.setEnabled(true);
            doorbellAcceptTxt.setAlpha(1.0f);

            if (this.isAutoAccept) {
                L.d(TAG, "Auto accept already");
                doorbellAcceptTxt.performClick();
            }
        }
        mLoadingImageView.setState(2, null);
        mPresenter.generateMonitor(videoView.createdView());
    }

    @Override
    public void showDoorLock() {
        speakerOpenLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemoteUnlockFailed() {
        showToast(R.string.ipc_remote_unlock_failed);
    }

    @Override
    public void showRemoteUnlockNotSupport() {
        showToast(R.string.ipc_remote_unlock_unsupport);
    }

    // Shows a progress toast already filled to 100 with the default-voice reply message.
    @Override
    public void showReplySuccess() {
        ProgressViewToast progressViewToast = new ProgressViewToast(this);
        progressViewToast.setProgressWithAnimation(100,getString(R.string.doorbell_call_answer_by_default_voice));
        progressViewToast.show();
    }

    @Override
    public void showResetSlideUnlockView() {
        slideUnlockView.reset();
    }

    // Fades the hold-to-talk button in from fully transparent to opaque over 200 ms.
    @Override
    public void showSingleTalk() {
        tvSingleTalk.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0, 1);
        //设置动画时间
        animation.setDuration(200);
        tvSingleTalk.setAnimation(animation);
        tvSingleTalk.startAnimation(animation);
    }

    // The null check covers calls that arrive before initView binds the button. Either way the
    // label and pressed state are reset; a disabled button is drawn at half opacity.
    @Override
    public void showSingleTalkBtn(boolean isEnable) {
        if (null != tvSingleTalk) {
            tvSingleTalk.setEnabled(isEnable);
            tvSingleTalk.setAlpha(isEnable ? 1f : 0.5f);
            tvSingleTalk.setText(R.string.ipc_basic_hold_to_talk);
            tvSingleTalk.setPressed(false);
        }
    }

    // Swaps the talk controls for the lock slider; showAcceptOpenView reverses this.
    @Override
    public void showSlideUnlockView() {
        speakerOperaLl.setVisibility(View.GONE);
        speakerOpenLl.setVisibility(View.GONE);
        lockLl.setVisibility(View.VISIBLE);
    }

    // While speaking, the title, subtitle and accept row are hidden. Voice change appears only if
    // the presenter does not ask to hide it, and open-door appears only if a lock is bound. A
    // false value also shows the intercom-failed toast, so it reports a failure rather than a
    // plain stop.
    @Override
    public void showSpeakView(boolean isSpeaking) {
        doorbellTitleTxt.setVisibility(isSpeaking ? View.GONE : View.VISIBLE);
        doorbellSubTitleRl.setVisibility(isSpeaking ? View.GONE : View.VISIBLE);
        doorbellAcceptLl.setVisibility(isSpeaking ? View.GONE : View.VISIBLE);
        voice_change_ll.setVisibility((mPresenter.isSupportHideVoiceChange() || !isSpeaking) ? View.GONE : View.VISIBLE);
        speakerOpenLl.setVisibility(isSpeaking && mPresenter.hasBindLock() ? View.VISIBLE : View.GONE);
        if (isSpeaking) {
            mLoadingImageView.setState(2, null);

        } else {
            showToast(R.string.ipc_video_call_intercom_failed);
        }
    }

    // true hides the failed-speaker text; false shows it, so the user can tap to turn sound on.
    @Override
    public void showSpeakerOpera(boolean show) {
        speakerFailedTxt.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    // Enables the drag panel and builds the lock list. A tap asks for the opposite of the lock's
    // current state; for example, a lock with isUnLock true is sent false for its dp code. A
    // single lock gets the decoration with the 114 dp offset in pixels, while several locks use
    // the default decoration.
    @Override
    public void showSupportLocks(final List<CameraLockBean> locks) {
        hrLayout.setSupportDrag(true);
        scroll_icon.setVisibility(View.VISIBLE);
        hrLayout.setOnScrollStateListener(state -> handleScrollState(state));
        bottom_rl.setVisibility(View.VISIBLE);
        RecyclerView ryLocks = findViewById(R.id.ryLocks);
        supportLockAdapter = new CameraLockAdapter(locks, new CameraLockAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                //关和开
                CameraLockBean bean = locks.get(position);
                mPresenter.changeLockStatus(bean.getDpCode(), !bean.isUnLock());
            }
        });
        ryLocks.setAdapter(supportLockAdapter);
        ryLocks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        final float offset = getResources().getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_114);
        ryLocks.addItemDecoration(locks.size() == 1 ? new CameraLockItemDecoration(this, (int) offset) : new CameraLockItemDecoration(this));
    }

    // Shared by handleBluetoothUnlockResult and the presenter. Only a true result gives the
    // success toast.
    @Override
    public void showUnlockResult(boolean result) {
        if (result) {
            showToast(R.string.ipc_remote_unlock_success);
        } else {
            showToast(R.string.ipc_remote_unlock_failed);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // If a camera float window is open, it is closed when this screen starts, so the two do
        // not both play.
        AbsCameraFloatWindowService absCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager
                .getInstance()
                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (absCameraFloatWindowService != null) {
            absCameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d("Doorbell", "onStop ");
        // Nothing is scheduled when the activity is finishing, because onPause already ended the
        // call.
        if (isFinishing()) {
            return;
        }

        // Any earlier check is removed first, so only the latest stop schedules a check, 5 * 1000
        // = 5000 ms later.
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the app is back in the foreground by then, the call is left alone. Otherwise
                // an accepted call is ended, while an unanswered one only has its media stopped
                // and the screen stays.
                if (!AppUtils.isAppOnBackground()) {
                    L.d("Doorbell", "onStop ignore ");
                    return;
                }

                L.d("Doorbell", "onStop -- ");
                if (mPresenter.isAccept()) {
                    finishDoorBellCall();
                } else {
                    mPresenter.stopMedia();
                }
            }
        }, 5 * 1000);
    }

    @Override
    public void onSupportVoiceType(List<VoiceTypeBean> supportTypes) {
        initVoiceTypeAdapter(supportTypes);
    }

    // The first window focus, not onCreate, starts the presenter's media. The isInitMedia flag
    // keeps this to once per activity instance.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isInitMedia) {
            mPresenter.initMedia();
            isInitMedia = true;
        }

    }

    @Override
    public void setCameraViewRotateAngle(int angle) {
        videoView.setRotateAngle(angle);
    }

    // Needs supportLockAdapter from showSupportLocks, and refreshes only the row at this index.
    @Override
    public void updateSupportLock(int index) {
        supportLockAdapter.notifyItemChanged(index);
    }

    @Override
    public int getCurrentThemeResId() {
        return 1;
    }

    // Goes through the same path as onSupportVoiceType. Once the adapter exists, only the speaker
    // icon changes.
    @Override
    public void updateTheIntercomSoundEffects(List<VoiceTypeBean> list) {
        initVoiceTypeAdapter(list);
    }

}
