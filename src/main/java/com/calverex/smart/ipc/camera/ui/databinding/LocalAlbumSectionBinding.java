/*
 * Binds the local_album_section layout, whose single required child is the time_title TextView.
 * Both inflate overloads inflate the layout without attaching it, add the root to the parent only
 * on request, then hand that root to bind. bind returns a binding only if ViewBindings.findChildViewById yields non-null
 * for time_title; otherwise it throws, naming the id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class LocalAlbumSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTitle;

  private LocalAlbumSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAlbumSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAlbumSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the section root itself, which bind then
    // requires to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.local_album_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAlbumSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      // With only one required view, any break means time_title was the missing id.
      if (timeTitle == null) {
        break missingId;
      }

      return new LocalAlbumSectionBinding((ConstraintLayout) rootView, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
