/*
 * Binds the item_voice_type layout: a LinearLayout root holding an avatar image, a label text and
 * a plain view named as a selection border. inflate creates the tree and hands its root to bind,
 * which checks the three children in order and returns a binding only when all exist, otherwise it
 * throws naming the first missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * View Binding 类，用于简化布局文件中视图的访问，避免空指针问题
 *
 */
public final class ItemVoiceTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVoiceAvatar;

  @NonNull
  public final TextView tvVoiceLabel;

  /**
   * Kept as a plain View, so any view class declared under v_voice_selected_border is accepted
   * with no cast.
   */
  @NonNull
  public final View vVoiceSelectedBorder;

  private ItemVoiceTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVoiceAvatar,
      @NonNull TextView tvVoiceLabel, @NonNull View vVoiceSelectedBorder) {
    this.rootView = rootView;
    this.ivVoiceAvatar = ivVoiceAvatar;
    this.tvVoiceLabel = tvVoiceLabel;
    this.vVoiceSelectedBorder = vVoiceSelectedBorder;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item's root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_voice_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The avatar is checked first, then the label, then the border; if only the border is missing,
   * id equals R.id.v_voice_selected_border when the block is left.
   */
  @NonNull
  public static ItemVoiceTypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_voice_avatar;
      ImageView ivVoiceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceAvatar == null) {
        break missingId;
      }

      id = R.id.tv_voice_label;
      TextView tvVoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceLabel == null) {
        break missingId;
      }

      id = R.id.v_voice_selected_border;
      // No cast here, unlike the two lookups above, so only a null result can send this step to
      // the throw.
      View vVoiceSelectedBorder = ViewBindings.findChildViewById(rootView, id);
      if (vVoiceSelectedBorder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all three children were found.
      return new ItemVoiceTypeBinding((LinearLayout) rootView, ivVoiceAvatar, tvVoiceLabel,
          vVoiceSelectedBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
