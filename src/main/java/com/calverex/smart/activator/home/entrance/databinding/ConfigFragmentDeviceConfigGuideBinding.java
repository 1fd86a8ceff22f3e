/*
 * Binds layout config_fragment_device_config_guide, a RelativeLayout root holding an image view
 * and two text views, to typed fields. Both inflate overloads end in bind. bind checks
 * guide_imageview, tv_guide_content and tv_guide_title in that order, then either builds a
 * complete binding through the private constructor or throws, naming the first id it could not
 * find.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ConfigFragmentDeviceConfigGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideImageview;

  @NonNull
  public final TextView tvGuideContent;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * Private, so instances come only from bind, and every field holds a view that bind actually
   * found.
   */
  private ConfigFragmentDeviceConfigGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guideImageview, @NonNull TextView tvGuideContent,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.guideImageview = guideImageview;
    this.tvGuideContent = tvGuideContent;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that creates the tree without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent true would return the parent instead of the inflated root, so
    // the view is added separately and the root goes to bind.
    View root = inflater.inflate(R.layout.config_fragment_device_config_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFragmentDeviceConfigGuideBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // If guide_imageview exists but tv_guide_content does not, id is left at R.id.tv_guide_content
    // and the third lookup never runs.
    missingId: {
      id = R.id.guide_imageview;
      ImageView guideImageview = ViewBindings.findChildViewById(rootView, id);
      if (guideImageview == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ConfigFragmentDeviceConfigGuideBinding((RelativeLayout) rootView, guideImageview,
          tvGuideContent, tvGuideTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
