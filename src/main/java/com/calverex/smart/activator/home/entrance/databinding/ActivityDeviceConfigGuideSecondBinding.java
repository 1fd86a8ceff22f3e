/*
 * Binds the views of layout activity_device_config_guide_second to typed final fields. inflate
 * builds the view tree and hands its root to bind, which looks up five required child views by id
 * and creates the instance through the private constructor. bind either returns a complete binding
 * or throws; it never returns a partial one. After that, the fields and getRoot return the same
 * view objects for as long as the binding is kept.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class ActivityDeviceConfigGuideSecondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewRoot;

  @NonNull
  public final ConstraintLayout clStatusLightView;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final LinearLayout llCircleGuide;

  @NonNull
  public final ScrollViewPager llContent;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it has
   * already checked for null.
   */
  private ActivityDeviceConfigGuideSecondBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewRoot, @NonNull ConstraintLayout clStatusLightView,
      @NonNull ImageView ivButton, @NonNull LinearLayout llCircleGuide,
      @NonNull ScrollViewPager llContent) {
    this.rootView = rootView;
    this.cardViewRoot = cardViewRoot;
    this.clStatusLightView = clStatusLightView;
    this.ivButton = ivButton;
    this.llCircleGuide = llCircleGuide;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the new tree is created detached and nothing is
    // added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand, because inflating with
    // true would return the parent rather than the new root, and bind needs that root. When
    // attachToParent is true, parent must be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.activity_device_config_guide_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigGuideSecondBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Looks up cardView_root, cl_status_light_view, iv_button, ll_circle_guide and ll_content in
    // that order, and id keeps the last id tried. For example, if iv_button is absent, the first
    // two lookups succeed, the break leaves id at R.id.iv_button, and the exception names that
    // resource.
    missingId: {
      id = R.id.cardView_root;
      CardView cardViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoot == null) {
        break missingId;
      }

      id = R.id.cl_status_light_view;
      ConstraintLayout clStatusLightView = ViewBindings.findChildViewById(rootView, id);
      if (clStatusLightView == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.ll_circle_guide;
      LinearLayout llCircleGuide = ViewBindings.findChildViewById(rootView, id);
      if (llCircleGuide == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ScrollViewPager llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException
      // here, after all five lookups have succeeded.
      return new ActivityDeviceConfigGuideSecondBinding((LinearLayout) rootView, cardViewRoot,
          clStatusLightView, ivButton, llCircleGuide, llContent);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
