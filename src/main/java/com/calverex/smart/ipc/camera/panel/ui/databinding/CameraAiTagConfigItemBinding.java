/*
 * Binds the views of the camera_ai_tag_config_item layout to final fields, so callers reach them
 * without further lookups. The layout has a LinearLayout root holding a check image, a tag icon, a
 * RelativeLayout and two text views. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves every child once and either returns a fully populated binding or throws,
 * so no public field is ever left null.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraAiTagConfigItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final AppCompatImageView ivTagIcon;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvIpcAiVideoAbilityDes;

  @NonNull
  public final TextView tvTagName;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes in.
   */
  private CameraAiTagConfigItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull AppCompatImageView ivTagIcon, @NonNull RelativeLayout rlItem,
      @NonNull TextView tvIpcAiVideoAbilityDes, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivTagIcon = ivTagIcon;
    this.rlItem = rlItem;
    this.tvIpcAiVideoAbilityDes = tvIpcAiVideoAbilityDes;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAiTagConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the new root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAiTagConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout params
    // and the returned view is the inflated root itself; attaching happens below through addView,
    // so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.camera_ai_tag_config_item, parent, false);
    // Asking for attachment with a null parent fails at addView, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAiTagConfigItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Leaving the labeled block by break keeps id at the value of the lookup that yielded null, so
    // the message after the block names the first missing view; for example, if iv_checked
    // resolves but iv_tag_icon does not, id equals R.id.iv_tag_icon when the block exits.
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_tag_icon;
      AppCompatImageView ivTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagIcon == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_ipc_ai_video_ability_des;
      TextView tvIpcAiVideoAbilityDes = ViewBindings.findChildViewById(rootView, id);
      if (tvIpcAiVideoAbilityDes == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new CameraAiTagConfigItemBinding((LinearLayout) rootView, ivChecked, ivTagIcon, rlItem,
          tvIpcAiVideoAbilityDes, tvTagName);
    }
    // getResourceName yields the full package:type/entry name of the ID, which makes the message
    // point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
