/*
 * Gives typed access to the LinearLayout root of the activity_phone_push_setting_guide layout and
 * nine required children, including two text views, three images, a title frame and a toolbar.
 * inflate creates the tree, attaches it only when asked, and hands the root to bind. bind resolves
 * the ids one after another and either builds a fully populated instance or throws naming the
 * first id with no view.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class ActivityPhonePushSettingGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView btnLastStep;

  @NonNull
  public final ImageView ivCollectionEdit;

  @NonNull
  public final ImageView ivPhoneImage1;

  @NonNull
  public final ImageView ivPhoneImage2;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final FrameLayout titleFl;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvTitleCancel;

  private ActivityPhonePushSettingGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFinish, @NonNull TextView btnLastStep,
      @NonNull ImageView ivCollectionEdit, @NonNull ImageView ivPhoneImage1,
      @NonNull ImageView ivPhoneImage2, @NonNull TextView tbTitleView,
      @NonNull FrameLayout titleFl, @NonNull Toolbar toolbarTopView,
      @NonNull TextView tvTitleCancel) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnLastStep = btnLastStep;
    this.ivCollectionEdit = ivCollectionEdit;
    this.ivPhoneImage1 = ivPhoneImage1;
    this.ivPhoneImage2 = ivPhoneImage2;
    this.tbTitleView = tbTitleView;
    this.titleFl = titleFl;
    this.toolbarTopView = toolbarTopView;
    this.tvTitleCancel = tvTitleCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonePushSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, and no parent layout params are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonePushSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always turned off here and done by the addView below instead, which keeps the
    // parent's layout params while adding the view only once.
    View root = inflater.inflate(R.layout.activity_phone_push_setting_guide, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonePushSettingGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // The order of the checks decides which id is reported. With both iv_phone_image1 and
    // tb_title_view absent, the message names only iv_phone_image1, because it comes fourth and
    // breaks out first.
    missingId: {
      id = R.id.btn_finish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_last_step;
      TextView btnLastStep = ViewBindings.findChildViewById(rootView, id);
      if (btnLastStep == null) {
        break missingId;
      }

      id = R.id.iv_collection_edit;
      ImageView ivCollectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionEdit == null) {
        break missingId;
      }

      id = R.id.iv_phone_image1;
      ImageView ivPhoneImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneImage1 == null) {
        break missingId;
      }

      id = R.id.iv_phone_image2;
      ImageView ivPhoneImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneImage2 == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.title_fl;
      FrameLayout titleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleFl == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_title_cancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      // A root of any other class than LinearLayout throws ClassCastException here, even though
      // every child was found.
      return new ActivityPhonePushSettingGuideBinding((LinearLayout) rootView, btnFinish,
          btnLastStep, ivCollectionEdit, ivPhoneImage1, ivPhoneImage2, tbTitleView, titleFl,
          toolbarTopView, tvTitleCancel);
    }
    // id is the value set just before the failed check, so the name always matches the view that
    // caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
