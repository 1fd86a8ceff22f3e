/*
 * Connects the image-preview layout to its single HackyViewPager. inflate loads the layout and
 * bind looks up the pager by id, returning a binding or throwing a NullPointerException that names
 * the missing id.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.HackyViewPager;
import com.solvivik.smart.post.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HackyViewPager viewpage;

  private ActivityImagePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull HackyViewPager viewpage) {
    this.rootView = rootView;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewpage;
      HackyViewPager viewpage = rootView.findViewById(id);
      if (viewpage == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast fails.
      return new ActivityImagePreviewBinding((LinearLayout) rootView, viewpage);
    }
    // With only one lookup, a missing view always reports the viewpage id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
