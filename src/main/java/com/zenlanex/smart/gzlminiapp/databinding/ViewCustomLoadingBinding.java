/*
 * Binds the view_custom_loading layout, a FrameLayout holding a LottieAnimationView and a
 * SimpleDraweeView, to typed fields. Both inflate overloads end in bind, which finds each child by
 * ID and then either builds the binding or throws a NullPointerException naming the first absent
 * ID. The fields are final, so they keep the views found at bind time.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewCustomLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView viewCustomLoadingLottie;

  @NonNull
  public final SimpleDraweeView viewCustomLoadingResource;

  private ViewCustomLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView viewCustomLoadingLottie,
      @NonNull SimpleDraweeView viewCustomLoadingResource) {
    this.rootView = rootView;
    this.viewCustomLoadingLottie = viewCustomLoadingLottie;
    this.viewCustomLoadingResource = viewCustomLoadingResource;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. A non-null parent only supplies
    // layout params, and any attaching is done by hand below. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.view_custom_loading_lottie;
      LottieAnimationView viewCustomLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomLoadingLottie == null) {
        break missingId;
      }

      id = R.id.view_custom_loading_resource;
      SimpleDraweeView viewCustomLoadingResource = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomLoadingResource == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when both
      // children were found.
      return new ViewCustomLoadingBinding((FrameLayout) rootView, viewCustomLoadingLottie,
          viewCustomLoadingResource);
    }
    // id still holds the ID whose lookup failed. If the Lottie view is found but
    // view_custom_loading_resource is not, the message ends with that ID's name in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
