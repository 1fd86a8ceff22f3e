/*
 * Binds a layout of three stacked image views and exposes them as fields. bind looks up each child
 * of a given root and fails with the name of the first id it cannot find. inflate adds the
 * layout's views to a parent and then binds against that parent, so the parent becomes the root.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ConfigProgressImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGround;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final ImageView ivTop;

  private ConfigProgressImageBinding(@NonNull View rootView, @NonNull ImageView ivGround,
      @NonNull ImageView ivMiddle, @NonNull ImageView ivTop) {
    this.rootView = rootView;
    this.ivGround = ivGround;
    this.ivMiddle = ivMiddle;
    this.ivTop = ivTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigProgressImageBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the absent view. For
    // example, if ivGround and ivMiddle are found but ivTop is not, the message names the ivTop
    // resource.
    int id;
    missingId: {
      id = R.id.ivGround;
      ImageView ivGround = ViewBindings.findChildViewById(rootView, id);
      if (ivGround == null) {
        break missingId;
      }

      id = R.id.ivMiddle;
      ImageView ivMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      return new ConfigProgressImageBinding(rootView, ivGround, ivMiddle, ivTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfigProgressImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than the inflated result.
    inflater.inflate(R.layout.config_progress_image, parent);
    return bind(parent);
  }
}
