/*
 * Holds typed references to the views of one list row: a FrameLayout root containing a card view,
 * a check image, a Fresco SimpleDraweeView, a text label and two plain views. Both inflate
 * variants create the view tree and pass it through bind. bind performs six lookups in field order
 * and stops at the first that fails, so any instance it returns has all six children set. The root
 * returned by getRoot is the view a caller places into its container.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.AnimCardView;

public final class FamilyRecycleItemSceneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimCardView itemLay;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final SimpleDraweeView sceneBg;

  @NonNull
  public final TextView tv;

  /**
   * viewColor and viewGradient are typed as plain View, so only base View methods are reachable
   * through them without a further cast.
   */
  @NonNull
  public final View viewColor;

  @NonNull
  public final View viewGradient;

  private FamilyRecycleItemSceneBinding(@NonNull FrameLayout rootView,
      @NonNull AnimCardView itemLay, @NonNull ImageView ivCheck,
      @NonNull SimpleDraweeView sceneBg, @NonNull TextView tv, @NonNull View viewColor,
      @NonNull View viewGradient) {
    this.rootView = rootView;
    this.itemLay = itemLay;
    this.ivCheck = ivCheck;
    this.sceneBg = sceneBg;
    this.tv = tv;
    this.viewColor = viewColor;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching, when requested, is done by the explicit addView
    // below so that bind always receives the inflated layout root itself.
    View root = inflater.inflate(R.layout.family_recycle_item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRecycleItemSceneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported when several are missing. If both scene_bg and
    // tv are absent, only scene_bg appears in the exception, since the block exits at the first
    // null.
    missingId: {
      id = R.id.itemLay;
      AnimCardView itemLay = ViewBindings.findChildViewById(rootView, id);
      if (itemLay == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.scene_bg;
      SimpleDraweeView sceneBg = ViewBindings.findChildViewById(rootView, id);
      if (sceneBg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_color;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. The six children were already
      // checked above, so the constructor receives no nulls.
      return new FamilyRecycleItemSceneBinding((FrameLayout) rootView, itemLay, ivCheck, sceneBg,
          tv, viewColor, viewGradient);
    }
    // This is reached only through a break, so id is exactly the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
