/*
 * Holds typed references to every view under an id in
 * R.layout.activity_doorbell_direct_camera_new, so callers can reach them without repeated
 * lookups. A caller either calls inflate, which inflates that layout and passes the new root to
 * bind, or calls bind on a root it already has. bind looks up each required id under the root in a
 * fixed order. It stops at the first id that is absent and throws with that id's resource name;
 * otherwise it hands all views to the private constructor. Every instance therefore holds only
 * non-null views, all taken from one root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.ShadowImageView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Every field is final and set once, and the constructor is private, so bind is the only way to
 * get an instance. The declared field types come from the casts in bind, not from the name
 * prefixes. For example, flQuickReplyPanel and rlBottomControl are LinearLayout, and several
 * tv-prefixed fields are LinearLayout or MenuItem. Changing a field's type means changing its cast
 * in bind and the layout together.
 */
public final class ActivityDoorbellDirectCameraNewBinding {
  /**
   * Looked up under R.id.camera_video_view and cast to ThingCameraView. It is the first id checked
   * in bind, so if the layout lacks it, the exception names this id even when later ids are also
   * absent.
   */
  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final FrameLayout flAccept;

  @NonNull
  public final FrameLayout flHangupWrap;

  @NonNull
  public final FrameLayout flMic;

  /**
   * Despite the fl prefix, this is a LinearLayout. Casting it to FrameLayout at a call site would
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout flQuickReplyPanel;

  @NonNull
  public final FrameLayout flSingleTalk;

  @NonNull
  public final FrameLayout flSpeaker;

  @NonNull
  public final LinearLayout ipcNewCallBlur;

  /**
   * ShadowImageView comes from the camera uiview package. ivRightToolsToggle, the three
   * ivScreenCam icons and sivGestureClose share this type, so their casts in bind must match the
   * layout's view classes.
   */
  @NonNull
  public final ShadowImageView ivCallingMic;

  @NonNull
  public final AppCompatImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivGestureEffect;

  @NonNull
  public final AppCompatImageView ivHangupDeviceIcon;

  @NonNull
  public final ImageView ivQuickReplyClose;

  @NonNull
  public final ShadowImageView ivRightToolsToggle;

  @NonNull
  public final ShadowImageView ivScreenCamClarityIcon;

  @NonNull
  public final ShadowImageView ivScreenCamTrack;

  @NonNull
  public final ShadowImageView ivScreenCamVoiceChange;

  @NonNull
  public final ImageView ivSingleTalkIcon;

  @NonNull
  public final LinearLayout llCallingTools;

  @NonNull
  public final LinearLayout llMicToggle;

  @NonNull
  public final LinearLayout llOpera;

  @NonNull
  public final LinearLayout llQuickReply;

  @NonNull
  public final LinearLayout llQuickReplyEmpty;

  @NonNull
  public final LinearLayout llRemoteUnlock;

  @NonNull
  public final LinearLayout llRightTools;

  @NonNull
  public final LinearLayout llRightToolsToggle;

  @NonNull
  public final LinearLayout llSingleTalkButton;

  @NonNull
  public final LinearLayout llStreamState;

  @NonNull
  public final ProgressBar pbAcceptLoading;

  @NonNull
  public final ProgressBar pbStreamState;

  /**
   * A LinearLayout despite the rl prefix, matching the cast applied to R.id.rl_bottom_control in
   * bind.
   */
  @NonNull
  public final LinearLayout rlBottomControl;

  @NonNull
  public final RelativeLayout rlCameraView;

  @NonNull
  public final RelativeLayout rlDevice;

  @NonNull
  public final RelativeLayout rlHangupDevice;

  @NonNull
  public final RelativeLayout rlHangupOverlay;

  /**
   * Not looked up by id. bind stores the root view itself here, so this is the same object getRoot
   * returns, and it has no entry in the missing-id checks.
   */
  @NonNull
  public final RelativeLayout rlRootLayout;

  @NonNull
  public final RecyclerView rvQuickReply;

  @NonNull
  public final TextView screenIpcCallTip;

  @NonNull
  public final LinearLayout screenIpcPtz;

  @NonNull
  public final ShadowImageView sivGestureClose;

  /**
   * Typed as the MenuItem class imported from the doorbellpanel widget package, not
   * android.view.MenuItem. The same type backs tvDoorbellClose and tvHangupClose.
   */
  @NonNull
  public final MenuItem speakerAccept;

  /**
   * Looked up on its own id, separately from llRightTools and llRightToolsToggle. bind does not
   * check how these views are nested, only that each id exists under the root.
   */
  @NonNull
  public final ScrollView svRightTools;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCallTimer;

  @NonNull
  public final TextView tvCallingMicLabel;

  @NonNull
  public final MenuItem tvDoorbellClose;

  @NonNull
  public final TextView tvDoorbellMic;

  @NonNull
  public final TextView tvDoorbellSpeaker;

  @NonNull
  public final MenuItem tvHangupClose;

  @NonNull
  public final TextView tvHangupDeviceName;

  @NonNull
  public final TextView tvHangupStatus;

  @NonNull
  public final TextView tvRightToolsToggle;

  /**
   * This field and the four tvScreenCam fields after it are LinearLayout containers, not TextView,
   * so text calls must go to their children.
   */
  @NonNull
  public final LinearLayout tvScreenCamGesture;

  @NonNull
  public final LinearLayout tvScreenCamOperaClarity;

  @NonNull
  public final LinearLayout tvScreenCamOptimization;

  @NonNull
  public final LinearLayout tvScreenCamTrack;

  @NonNull
  public final LinearLayout tvScreenCamVoiceChange;

  @NonNull
  public final TextView tvSingleTalk;

  @NonNull
  public final TextView tvStreamState;

  /**
   * Assigned from the last id checked in bind. It is reported missing only when every other
   * required id was found.
   */
  @NonNull
  public final View vQuickReplyDim;

  /**
   * Only assigns fields and does no null checks itself; it relies on bind having rejected every
   * null lookup first. The parameter order must match the argument order in bind. Many adjacent
   * parameters share a type, so a swap would compile but wire the wrong views.
   */
  private ActivityDoorbellDirectCameraNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ThingCameraView cameraVideoView, @NonNull FrameLayout flAccept,
      @NonNull FrameLayout flHangupWrap, @NonNull FrameLayout flMic,
      @NonNull LinearLayout flQuickReplyPanel, @NonNull FrameLayout flSingleTalk,
      @NonNull FrameLayout flSpeaker, @NonNull LinearLayout ipcNewCallBlur,
      @NonNull ShadowImageView ivCallingMic, @NonNull AppCompatImageView ivDeviceIcon,
      @NonNull ImageView ivGestureEffect, @NonNull AppCompatImageView ivHangupDeviceIcon,
      @NonNull ImageView ivQuickReplyClose, @NonNull ShadowImageView ivRightToolsToggle,
      @NonNull ShadowImageView ivScreenCamClarityIcon, @NonNull ShadowImageView ivScreenCamTrack,
      @NonNull ShadowImageView ivScreenCamVoiceChange, @NonNull ImageView ivSingleTalkIcon,
      @NonNull LinearLayout llCallingTools, @NonNull LinearLayout llMicToggle,
      @NonNull LinearLayout llOpera, @NonNull LinearLayout llQuickReply,
      @NonNull LinearLayout llQuickReplyEmpty, @NonNull LinearLayout llRemoteUnlock,
      @NonNull LinearLayout llRightTools, @NonNull LinearLayout llRightToolsToggle,
      @NonNull LinearLayout llSingleTalkButton, @NonNull LinearLayout llStreamState,
      @NonNull ProgressBar pbAcceptLoading, @NonNull ProgressBar pbStreamState,
      @NonNull LinearLayout rlBottomControl, @NonNull RelativeLayout rlCameraView,
      @NonNull RelativeLayout rlDevice, @NonNull RelativeLayout rlHangupDevice,
      @NonNull RelativeLayout rlHangupOverlay, @NonNull RelativeLayout rlRootLayout,
      @NonNull RecyclerView rvQuickReply, @NonNull TextView screenIpcCallTip,
      @NonNull LinearLayout screenIpcPtz, @NonNull ShadowImageView sivGestureClose,
      @NonNull MenuItem speakerAccept, @NonNull ScrollView svRightTools,
      @NonNull TextView toolbarTitle, @NonNull TextView tvCallTimer,
      @NonNull TextView tvCallingMicLabel, @NonNull MenuItem tvDoorbellClose,
      @NonNull TextView tvDoorbellMic, @NonNull TextView tvDoorbellSpeaker,
      @NonNull MenuItem tvHangupClose, @NonNull TextView tvHangupDeviceName,
      @NonNull TextView tvHangupStatus, @NonNull TextView tvRightToolsToggle,
      @NonNull LinearLayout tvScreenCamGesture, @NonNull LinearLayout tvScreenCamOperaClarity,
      @NonNull LinearLayout tvScreenCamOptimization, @NonNull LinearLayout tvScreenCamTrack,
      @NonNull LinearLayout tvScreenCamVoiceChange, @NonNull TextView tvSingleTalk,
      @NonNull TextView tvStreamState, @NonNull View vQuickReplyDim) {
    // rootView and rlRootLayout are both filled from the same cast root in bind, so the two fields
    // always refer to one view.
    this.rootView = rootView;
    this.cameraVideoView = cameraVideoView;
    this.flAccept = flAccept;
    this.flHangupWrap = flHangupWrap;
    this.flMic = flMic;
    this.flQuickReplyPanel = flQuickReplyPanel;
    this.flSingleTalk = flSingleTalk;
    this.flSpeaker = flSpeaker;
    this.ipcNewCallBlur = ipcNewCallBlur;
    this.ivCallingMic = ivCallingMic;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivGestureEffect = ivGestureEffect;
    this.ivHangupDeviceIcon = ivHangupDeviceIcon;
    this.ivQuickReplyClose = ivQuickReplyClose;
    this.ivRightToolsToggle = ivRightToolsToggle;
    this.ivScreenCamClarityIcon = ivScreenCamClarityIcon;
    this.ivScreenCamTrack = ivScreenCamTrack;
    this.ivScreenCamVoiceChange = ivScreenCamVoiceChange;
    this.ivSingleTalkIcon = ivSingleTalkIcon;
    this.llCallingTools = llCallingTools;
    this.llMicToggle = llMicToggle;
    this.llOpera = llOpera;
    this.llQuickReply = llQuickReply;
    this.llQuickReplyEmpty = llQuickReplyEmpty;
    this.llRemoteUnlock = llRemoteUnlock;
    this.llRightTools = llRightTools;
    this.llRightToolsToggle = llRightToolsToggle;
    this.llSingleTalkButton = llSingleTalkButton;
    this.llStreamState = llStreamState;
    this.pbAcceptLoading = pbAcceptLoading;
    this.pbStreamState = pbStreamState;
    this.rlBottomControl = rlBottomControl;
    this.rlCameraView = rlCameraView;
    this.rlDevice = rlDevice;
    this.rlHangupDevice = rlHangupDevice;
    this.rlHangupOverlay = rlHangupOverlay;
    this.rlRootLayout = rlRootLayout;
    this.rvQuickReply = rvQuickReply;
    this.screenIpcCallTip = screenIpcCallTip;
    this.screenIpcPtz = screenIpcPtz;
    this.sivGestureClose = sivGestureClose;
    this.speakerAccept = speakerAccept;
    this.svRightTools = svRightTools;
    this.toolbarTitle = toolbarTitle;
    this.tvCallTimer = tvCallTimer;
    this.tvCallingMicLabel = tvCallingMicLabel;
    this.tvDoorbellClose = tvDoorbellClose;
    this.tvDoorbellMic = tvDoorbellMic;
    this.tvDoorbellSpeaker = tvDoorbellSpeaker;
    this.tvHangupClose = tvHangupClose;
    this.tvHangupDeviceName = tvHangupDeviceName;
    this.tvHangupStatus = tvHangupStatus;
    this.tvRightToolsToggle = tvRightToolsToggle;
    this.tvScreenCamGesture = tvScreenCamGesture;
    this.tvScreenCamOperaClarity = tvScreenCamOperaClarity;
    this.tvScreenCamOptimization = tvScreenCamOptimization;
    this.tvScreenCamTrack = tvScreenCamTrack;
    this.tvScreenCamVoiceChange = tvScreenCamVoiceChange;
    this.tvSingleTalk = tvSingleTalk;
    this.tvStreamState = tvStreamState;
    this.vQuickReplyDim = vQuickReplyDim;
  }

  /**
   * Returns the view that bind received, which is the inflated layout root when built through
   * inflate. When inflate was not asked to attach it, the caller must still add it to a parent or
   * pass it to setContentView.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, with getRoot as its accessor, while rlRootLayout exposes the same object publicly.
   */
  private final RelativeLayout rootView;

  /**
   * Inflates with no parent and no attach. LayoutInflater then has no parent to build layout
   * params from, so the root's layout attributes from the XML are not applied until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityDoorbellDirectCameraNewBinding inflate(@NonNull LayoutInflater inflater) {
    return ActivityDoorbellDirectCameraNewBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellDirectCameraNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets LayoutInflater build layout params for the root from it, and attaching is done
    // below with addView instead.
    View root = inflater.inflate(R.layout.activity_doorbell_direct_camera_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. Attaching happens before bind, so a missing id throws after the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent. Lookups therefore stay within this layout even
    // after it is added to a parent that holds other views.
    return ActivityDoorbellDirectCameraNewBinding.bind(root);
  }

  /**
   * Accepts any root whose subtree holds all the required ids. The root itself must be a
   * RelativeLayout, because it is cast for rlRootLayout and for the constructor. A view that is
   * found under an id but has another class throws ClassCastException at its cast, not the
   * missing-view exception.
   */
  @NonNull
  public static ActivityDoorbellDirectCameraNewBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. After a break it still names the failing id, which
    // the message after the block reports.
    int id;
    // A labeled block used as the single exit for failed lookups. Any null result breaks out to
    // the throw below, and only the full success path reaches the return inside it.
    missingId: {
      // Each step sets id before its lookup, and that order must be kept for the message to name
      // the right view. Example: if camera_video_view is found but fl_accept is not, id holds
      // R.id.fl_accept when the break runs.
      id = R.id.camera_video_view;
      // The lookup result is cast before the null check. Casting null is legal in Java, so an
      // absent view still reaches the check instead of failing here.
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.fl_accept;
      FrameLayout flAccept = ViewBindings.findChildViewById(rootView, id);
      if (flAccept == null) {
        break missingId;
      }

      id = R.id.fl_hangup_wrap;
      FrameLayout flHangupWrap = ViewBindings.findChildViewById(rootView, id);
      if (flHangupWrap == null) {
        break missingId;
      }

      id = R.id.fl_mic;
      FrameLayout flMic = ViewBindings.findChildViewById(rootView, id);
      if (flMic == null) {
        break missingId;
      }

      id = R.id.fl_quick_reply_panel;
      LinearLayout flQuickReplyPanel = ViewBindings.findChildViewById(rootView, id);
      if (flQuickReplyPanel == null) {
        break missingId;
      }

      id = R.id.fl_single_talk;
      FrameLayout flSingleTalk = ViewBindings.findChildViewById(rootView, id);
      if (flSingleTalk == null) {
        break missingId;
      }

      id = R.id.fl_speaker;
      FrameLayout flSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (flSpeaker == null) {
        break missingId;
      }

      id = R.id.ipc_new_call_blur;
      LinearLayout ipcNewCallBlur = ViewBindings.findChildViewById(rootView, id);
      if (ipcNewCallBlur == null) {
        break missingId;
      }

      id = R.id.iv_calling_mic;
      ShadowImageView ivCallingMic = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingMic == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      AppCompatImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_gesture_effect;
      ImageView ivGestureEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivGestureEffect == null) {
        break missingId;
      }

      id = R.id.iv_hangup_device_icon;
      AppCompatImageView ivHangupDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHangupDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_quick_reply_close;
      ImageView ivQuickReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickReplyClose == null) {
        break missingId;
      }

      id = R.id.iv_right_tools_toggle;
      ShadowImageView ivRightToolsToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivRightToolsToggle == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_clarity_icon;
      ShadowImageView ivScreenCamClarityIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamClarityIcon == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_track;
      ShadowImageView ivScreenCamTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamTrack == null) {
        break missingId;
      }

      id = R.id.iv_screen_cam_voice_change;
      ShadowImageView ivScreenCamVoiceChange = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCamVoiceChange == null) {
        break missingId;
      }

      id = R.id.iv_single_talk_icon;
      ImageView ivSingleTalkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleTalkIcon == null) {
        break missingId;
      }

      id = R.id.ll_calling_tools;
      LinearLayout llCallingTools = ViewBindings.findChildViewById(rootView, id);
      if (llCallingTools == null) {
        break missingId;
      }

      id = R.id.ll_mic_toggle;
      LinearLayout llMicToggle = ViewBindings.findChildViewById(rootView, id);
      if (llMicToggle == null) {
        break missingId;
      }

      id = R.id.ll_opera;
      LinearLayout llOpera = ViewBindings.findChildViewById(rootView, id);
      if (llOpera == null) {
        break missingId;
      }

      id = R.id.ll_quick_reply;
      LinearLayout llQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (llQuickReply == null) {
        break missingId;
      }

      id = R.id.ll_quick_reply_empty;
      LinearLayout llQuickReplyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llQuickReplyEmpty == null) {
        break missingId;
      }

      id = R.id.ll_remote_unlock;
      LinearLayout llRemoteUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llRemoteUnlock == null) {
        break missingId;
      }

      id = R.id.ll_right_tools;
      LinearLayout llRightTools = ViewBindings.findChildViewById(rootView, id);
      if (llRightTools == null) {
        break missingId;
      }

      id = R.id.ll_right_tools_toggle;
      LinearLayout llRightToolsToggle = ViewBindings.findChildViewById(rootView, id);
      if (llRightToolsToggle == null) {
        break missingId;
      }

      id = R.id.ll_single_talk_button;
      LinearLayout llSingleTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (llSingleTalkButton == null) {
        break missingId;
      }

      id = R.id.ll_stream_state;
      LinearLayout llStreamState = ViewBindings.findChildViewById(rootView, id);
      if (llStreamState == null) {
        break missingId;
      }

      id = R.id.pb_accept_loading;
      ProgressBar pbAcceptLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAcceptLoading == null) {
        break missingId;
      }

      id = R.id.pb_stream_state;
      ProgressBar pbStreamState = ViewBindings.findChildViewById(rootView, id);
      if (pbStreamState == null) {
        break missingId;
      }

      // rl_bottom_control is cast to LinearLayout, so the layout must declare a LinearLayout or
      // subclass under this id, whatever its name prefix suggests.
      id = R.id.rl_bottom_control;
      LinearLayout rlBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomControl == null) {
        break missingId;
      }

      id = R.id.rl_camera_view;
      RelativeLayout rlCameraView = ViewBindings.findChildViewById(rootView, id);
      if (rlCameraView == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.rl_hangup_device;
      RelativeLayout rlHangupDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlHangupDevice == null) {
        break missingId;
      }

      id = R.id.rl_hangup_overlay;
      RelativeLayout rlHangupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlHangupOverlay == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is left unchanged, so no null check
      // follows. A root that is not a RelativeLayout fails with ClassCastException at this line,
      // before any later id is checked.
      RelativeLayout rlRootLayout = (RelativeLayout) rootView;

      id = R.id.rv_quick_reply;
      RecyclerView rvQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickReply == null) {
        break missingId;
      }

      id = R.id.screen_ipc_call_tip;
      TextView screenIpcCallTip = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcCallTip == null) {
        break missingId;
      }

      id = R.id.screen_ipc_ptz;
      LinearLayout screenIpcPtz = ViewBindings.findChildViewById(rootView, id);
      if (screenIpcPtz == null) {
        break missingId;
      }

      id = R.id.siv_gesture_close;
      ShadowImageView sivGestureClose = ViewBindings.findChildViewById(rootView, id);
      if (sivGestureClose == null) {
        break missingId;
      }

      // speaker_accept, tv_doorbell_close and tv_hangup_close are all cast to the imported
      // MenuItem class. A plain TextView under any of these ids would throw at its cast.
      id = R.id.speaker_accept;
      MenuItem speakerAccept = ViewBindings.findChildViewById(rootView, id);
      if (speakerAccept == null) {
        break missingId;
      }

      id = R.id.sv_right_tools;
      ScrollView svRightTools = ViewBindings.findChildViewById(rootView, id);
      if (svRightTools == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_call_timer;
      TextView tvCallTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTimer == null) {
        break missingId;
      }

      id = R.id.tv_calling_mic_label;
      TextView tvCallingMicLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCallingMicLabel == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_close;
      MenuItem tvDoorbellClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellClose == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_mic;
      TextView tvDoorbellMic = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellMic == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_speaker;
      TextView tvDoorbellSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellSpeaker == null) {
        break missingId;
      }

      id = R.id.tv_hangup_close;
      MenuItem tvHangupClose = ViewBindings.findChildViewById(rootView, id);
      if (tvHangupClose == null) {
        break missingId;
      }

      id = R.id.tv_hangup_device_name;
      TextView tvHangupDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvHangupDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hangup_status;
      TextView tvHangupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHangupStatus == null) {
        break missingId;
      }

      id = R.id.tv_right_tools_toggle;
      TextView tvRightToolsToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightToolsToggle == null) {
        break missingId;
      }

      // The five screen-cam ids are checked in sequence. Only the first missing one, counting all
      // earlier ids too, is ever reported, so fixing one may reveal the next on the following run.
      id = R.id.tv_screen_cam_gesture;
      LinearLayout tvScreenCamGesture = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamGesture == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_opera_clarity;
      LinearLayout tvScreenCamOperaClarity = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOperaClarity == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_optimization;
      LinearLayout tvScreenCamOptimization = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamOptimization == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_track;
      LinearLayout tvScreenCamTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamTrack == null) {
        break missingId;
      }

      id = R.id.tv_screen_cam_voice_change;
      LinearLayout tvScreenCamVoiceChange = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCamVoiceChange == null) {
        break missingId;
      }

      id = R.id.tv_single_talk;
      TextView tvSingleTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTalk == null) {
        break missingId;
      }

      id = R.id.tv_stream_state;
      TextView tvStreamState = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamState == null) {
        break missingId;
      }

      id = R.id.v_quick_reply_dim;
      // No cast is needed here, because the field type is View. Any view class under
      // v_quick_reply_dim is accepted as long as the lookup is non-null.
      View vQuickReplyDim = ViewBindings.findChildViewById(rootView, id);
      if (vQuickReplyDim == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again here for the constructor's
      // first parameter, and the same object is also passed as rlRootLayout.
      return new ActivityDoorbellDirectCameraNewBinding((RelativeLayout) rootView, cameraVideoView,
          flAccept, flHangupWrap, flMic, flQuickReplyPanel, flSingleTalk, flSpeaker,
          ipcNewCallBlur, ivCallingMic, ivDeviceIcon, ivGestureEffect, ivHangupDeviceIcon,
          ivQuickReplyClose, ivRightToolsToggle, ivScreenCamClarityIcon, ivScreenCamTrack,
          ivScreenCamVoiceChange, ivSingleTalkIcon, llCallingTools, llMicToggle, llOpera,
          llQuickReply, llQuickReplyEmpty, llRemoteUnlock, llRightTools, llRightToolsToggle,
          llSingleTalkButton, llStreamState, pbAcceptLoading, pbStreamState, rlBottomControl,
          rlCameraView, rlDevice, rlHangupDevice, rlHangupOverlay, rlRootLayout, rvQuickReply,
          screenIpcCallTip, screenIpcPtz, sivGestureClose, speakerAccept, svRightTools,
          toolbarTitle, tvCallTimer, tvCallingMicLabel, tvDoorbellClose, tvDoorbellMic,
          tvDoorbellSpeaker, tvHangupClose, tvHangupDeviceName, tvHangupStatus, tvRightToolsToggle,
          tvScreenCamGesture, tvScreenCamOperaClarity, tvScreenCamOptimization, tvScreenCamTrack,
          tvScreenCamVoiceChange, tvSingleTalk, tvStreamState, vQuickReplyDim);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name so the message is readable; for example, a missing fl_mic gives a name ending in
    // id/fl_mic.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
