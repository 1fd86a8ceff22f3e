/*
 * Binds a title row: a RelativeLayout root with a Lottie loading view and two text views. bind
 * looks up loadingView, tvAddAll and tvContent by id and reuses the root itself as mRootView, so
 * getRoot and mRootView return the same RelativeLayout. A missing child ends in a
 * NullPointerException that names its id.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.search.result.R;

public final class ActivatorItemDeviceNormalTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Not a separate child: bind sets it to the root view, so it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout mRootView;

  @NonNull
  public final TextView tvAddAll;

  @NonNull
  public final TextView tvContent;

  private ActivatorItemDeviceNormalTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout mRootView,
      @NonNull TextView tvAddAll, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mRootView = mRootView;
    this.tvAddAll = tvAddAll;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_item_device_normal_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Takes the same bind path as a caller with a view inflated elsewhere; no extra checks happen
    // here.
    return bind(root);
  }

  @NonNull
  public static ActivatorItemDeviceNormalTitleBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast happens after loadingView is found but before tvAddAll is checked, so a root of
      // another type fails with ClassCastException rather than the missing-id message.
      RelativeLayout mRootView = (RelativeLayout) rootView;

      id = R.id.tvAddAll;
      TextView tvAddAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivatorItemDeviceNormalTitleBinding((RelativeLayout) rootView, loadingView,
          mRootView, tvAddAll, tvContent);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
