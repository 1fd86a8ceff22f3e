/*
 * Binds the video_edit_popwnd_video_effect_name layout, whose LinearLayout root holds one TextView
 * under video_edit_rv_item_tv_name. Both inflate overloads create the view tree and hand it to
 * bind. bind checks the single required id and casts the root before building the binding.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class VideoEditPopwndVideoEffectNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoEditRvItemTvName;

  private VideoEditPopwndVideoEffectNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoEditRvItemTvName) {
    this.rootView = rootView;
    // Set only here; bind guarantees it is non-null.
    this.videoEditRvItemTvName = videoEditRvItemTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.video_edit_popwnd_video_effect_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEditPopwndVideoEffectNameBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id this error path can ever report is video_edit_rv_item_tv_name.
    missingId: {
      id = R.id.video_edit_rv_item_tv_name;
      TextView videoEditRvItemTvName = ViewBindings.findChildViewById(rootView, id);
      if (videoEditRvItemTvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new VideoEditPopwndVideoEffectNameBinding((LinearLayout) rootView,
          videoEditRvItemTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
