/*
 * Binds the photo thumbnail section header layout, whose only required child is the time_title
 * label. inflate creates the layout and passes its root to bind. bind returns a binding holding
 * the root and that label, or throws naming time_title when the label cannot be resolved.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;

public final class PhotoThumbnailSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeTitle;

  private PhotoThumbnailSectionBinding(@NonNull ConstraintLayout rootView,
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
  public static PhotoThumbnailSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoThumbnailSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never does the attaching; the parent only supplies layout params, and addView
    // below attaches on request.
    View root = inflater.inflate(R.layout.photo_thumbnail_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoThumbnailSectionBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // With a single lookup, the break path can only report time_title.
    missingId: {
      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different top-level element type throws
      // ClassCastException.
      return new PhotoThumbnailSectionBinding((ConstraintLayout) rootView, timeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
