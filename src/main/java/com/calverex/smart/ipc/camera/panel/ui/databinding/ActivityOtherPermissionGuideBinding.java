/*
 * Keeps typed handles to the LinearLayout root of the activity_other_permission_guide layout and
 * its sixteen required child views. Callers usually go through inflate, which builds the tree, may
 * attach it, and always ends in bind; bind can also be called on a tree that was inflated
 * elsewhere. bind checks each id in a fixed order and stops at the first one that yields null, so
 * a returned binding always has every field set. The object holds no other state, and its final
 * fields never change after construction.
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

public final class ActivityOtherPermissionGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGoTest;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * The arrow images, numbered icons and row layouts are each groups of four that differ only by
   * id. Each field must match the view type the layout declares for its id.
   */
  @NonNull
  public final ImageView ivArrowHuawei;

  @NonNull
  public final ImageView ivArrowOppo;

  @NonNull
  public final ImageView ivArrowVivo;

  @NonNull
  public final ImageView ivArrowXiaomi;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout llHuawei;

  @NonNull
  public final LinearLayout llOppo;

  @NonNull
  public final LinearLayout llVivo;

  @NonNull
  public final LinearLayout llXiaomi;

  @NonNull
  public final Toolbar toolbarTopView;

  private ActivityOtherPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGoTest, @NonNull FrameLayout flTitle, @NonNull ImageView ivArrowHuawei,
      @NonNull ImageView ivArrowOppo, @NonNull ImageView ivArrowVivo,
      @NonNull ImageView ivArrowXiaomi, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIllustration,
      @NonNull LinearLayout llHuawei, @NonNull LinearLayout llOppo, @NonNull LinearLayout llVivo,
      @NonNull LinearLayout llXiaomi, @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.btnGoTest = btnGoTest;
    this.flTitle = flTitle;
    this.ivArrowHuawei = ivArrowHuawei;
    this.ivArrowOppo = ivArrowOppo;
    this.ivArrowVivo = ivArrowVivo;
    this.ivArrowXiaomi = ivArrowXiaomi;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIllustration = ivIllustration;
    this.llHuawei = llHuawei;
    this.llOppo = llOppo;
    this.llVivo = llVivo;
    this.llXiaomi = llXiaomi;
    this.toolbarTopView = toolbarTopView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The class of the root comes from the layout file. bind casts it to LinearLayout, so changing
    // the layout's root element makes binding fail with ClassCastException.
    View root = inflater.inflate(R.layout.activity_other_permission_guide, parent, false);
    // A true flag with a null parent throws NullPointerException here, after inflation has already
    // run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherPermissionGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    // If iv_icon3 is absent, checks one to eight pass, id is still R.id.iv_icon3 when the break
    // runs, and the exception names iv_icon3. Views after it are never checked.
    missingId: {
      id = R.id.btn_go_test;
      TextView btnGoTest = ViewBindings.findChildViewById(rootView, id);
      if (btnGoTest == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow_huawei;
      ImageView ivArrowHuawei = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowHuawei == null) {
        break missingId;
      }

      id = R.id.iv_arrow_oppo;
      ImageView ivArrowOppo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowOppo == null) {
        break missingId;
      }

      id = R.id.iv_arrow_vivo;
      ImageView ivArrowVivo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowVivo == null) {
        break missingId;
      }

      id = R.id.iv_arrow_xiaomi;
      ImageView ivArrowXiaomi = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowXiaomi == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_illustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ll_huawei;
      LinearLayout llHuawei = ViewBindings.findChildViewById(rootView, id);
      if (llHuawei == null) {
        break missingId;
      }

      id = R.id.ll_oppo;
      LinearLayout llOppo = ViewBindings.findChildViewById(rootView, id);
      if (llOppo == null) {
        break missingId;
      }

      id = R.id.ll_vivo;
      LinearLayout llVivo = ViewBindings.findChildViewById(rootView, id);
      if (llVivo == null) {
        break missingId;
      }

      id = R.id.ll_xiaomi;
      LinearLayout llXiaomi = ViewBindings.findChildViewById(rootView, id);
      if (llXiaomi == null) {
        break missingId;
      }

      // This is the last of the sixteen checks. If only this id is missing, the views already
      // resolved are dropped and the exception is thrown anyway.
      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // The cast is the only type check made on the root. Execution reaches this line only when
      // all sixteen children were non-null.
      return new ActivityOtherPermissionGuideBinding((LinearLayout) rootView, btnGoTest, flTitle,
          ivArrowHuawei, ivArrowOppo, ivArrowVivo, ivArrowXiaomi, ivIcon1, ivIcon2, ivIcon3, ivIcon4,
          ivIllustration, llHuawei, llOppo, llVivo, llXiaomi, toolbarTopView);
    }
    // Runs only after a break, so id is always the first id in check order that had no view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers of bind and inflate never need a null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
