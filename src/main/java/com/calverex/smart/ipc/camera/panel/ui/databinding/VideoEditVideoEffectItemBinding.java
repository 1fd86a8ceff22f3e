/*
 * Binds the video_edit_video_effect_item layout, a LinearLayout root holding one ImageView under
 * video_edit_rv_item_iv_content. The inflate overloads create the tree and delegate to bind. bind
 * returns the binding or throws naming the missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditVideoEffectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView videoEditRvItemIvContent;

  private VideoEditVideoEffectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView videoEditRvItemIvContent) {
    this.rootView = rootView;
    // bind guarantees this is non-null.
    this.videoEditRvItemIvContent = videoEditRvItemIvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.video_edit_video_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditVideoEffectItemBinding bind(@NonNull View rootView) {
    int id;
    // One lookup only, so any failure reports video_edit_rv_item_iv_content.
    missingId: {
      id = R.id.video_edit_rv_item_iv_content;
      ImageView videoEditRvItemIvContent = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemIvContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new VideoEditVideoEffectItemBinding((LinearLayout) rootView, videoEditRvItemIvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
