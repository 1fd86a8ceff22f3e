/*
 * Holds typed references to every required child of the camera_activity_doorbell_voice_manager
 * layout, so callers never look views up by id themselves. Both inflate overloads build the tree
 * from that layout and pass its root to bind. bind fetches each child through ViewBindings.findChildViewById, turns the
 * action_bar_layout child into its own CameraNewuiPanelMoreToolbarTopViewBinding, and hands
 * everything to the private constructor. A binding either exists with all fourteen fields set, or
 * bind throws; no partial object is ever returned.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.CameraVoiceWaveView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.RecordProgressView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class CameraActivityDoorbellVoiceManagerBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable only through getRoot; bind casts the passed view to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a raw view, so the toolbar's own children are reached through
   * this object.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button btnRetry;

  /**
   * bind casts this child to Space, so the element carrying iv_in_record must be a Space or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final Space ivInRecord;

  @NonNull
  public final RelativeLayout rlNewRecord;

  @NonNull
  public final RelativeLayout rlStartRecord;

  @NonNull
  public final RecordProgressView rpvRecord;

  @NonNull
  public final SwipeMenuRecyclerView rvMain;

  @NonNull
  public final TextView tvNewVoice;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceTip;

  /**
   * Typed as plain View, so any widget type under view_bg is accepted without a cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final CameraVoiceWaveView viewVoiceWav;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor stores references and checks nothing.
   */
  private CameraActivityDoorbellVoiceManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout, @NonNull Button btnRetry,
      @NonNull Space ivInRecord, @NonNull RelativeLayout rlNewRecord,
      @NonNull RelativeLayout rlStartRecord, @NonNull RecordProgressView rpvRecord,
      @NonNull SwipeMenuRecyclerView rvMain, @NonNull TextView tvNewVoice,
      @NonNull TextView tvNoData, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceTip, @NonNull View viewBg,
      @NonNull CameraVoiceWaveView viewVoiceWav) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnRetry = btnRetry;
    this.ivInRecord = ivInRecord;
    this.rlNewRecord = rlNewRecord;
    this.rlStartRecord = rlStartRecord;
    this.rpvRecord = rpvRecord;
    this.rvMain = rvMain;
    this.tvNewVoice = tvNewVoice;
    this.tvNoData = tvNoData;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVoiceTip = tvVoiceTip;
    this.viewBg = viewBg;
    this.viewVoiceWav = viewVoiceWav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and the caller must attach the returned root itself.
   */
  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to LayoutInflater only so the root gets matching layout params; attachment
   * there is always false and is done afterwards with addView. With attachToParent true, parent
   * must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_doorbell_voice_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each must return non-null before the next starts, so the first
   * absent child is the one named in the exception.
   */
  @NonNull
  public static CameraActivityDoorbellVoiceManagerBinding bind(@NonNull View rootView) {
    // Look up every required child in turn; the first missing id is reported.
    int id;
    // A null lookup breaks out of this block and skips the return, while id still holds the id
    // that failed. For example, if btn_retry is absent, id equals R.id.btn_retry at the break and
    // the message names that resource.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a non-null view.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_in_record;
      Space ivInRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivInRecord == null) {
        break missingId;
      }

      id = R.id.rl_new_record;
      RelativeLayout rlNewRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlNewRecord == null) {
        break missingId;
      }

      id = R.id.rl_start_record;
      RelativeLayout rlStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlStartRecord == null) {
        break missingId;
      }

      id = R.id.rpv_record;
      RecordProgressView rpvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rpvRecord == null) {
        break missingId;
      }

      id = R.id.rv_main;
      SwipeMenuRecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.tv_new_voice;
      TextView tvNewVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVoice == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_voice_wav;
      CameraVoiceWaveView viewVoiceWav = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceWav == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new CameraActivityDoorbellVoiceManagerBinding((RelativeLayout) rootView,
          binding_actionBarLayout, btnRetry, ivInRecord, rlNewRecord, rlStartRecord, rpvRecord,
          rvMain, tvNewVoice, tvNoData, tvTime, tvTitle, tvVoiceTip, viewBg, viewVoiceWav);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a failed bind as this exception, never as a null return, which keeps every
    // @NonNull field honest.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
