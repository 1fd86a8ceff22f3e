/*
 * Holds direct references to the two required child views of the config_activity_other_model
 * layout, an action-bar view and a RecyclerView, so callers read fields instead of repeating
 * lookups. Both inflate overloads end in bind, which either returns a fully populated instance or
 * throws.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityOtherModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RecyclerView rvConfigModel;

  private ConfigActivityOtherModelBinding(@NonNull LinearLayout rootView,
      @NonNull View llActionBarLayout, @NonNull RecyclerView rvConfigModel) {
    this.rootView = rootView;
    this.llActionBarLayout = llActionBarLayout;
    this.rvConfigModel = rvConfigModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is passed to the inflater with attachToRoot false, so it supplies layout params for the
   * root while the root stays the returned view. Attaching is then done by addView, which throws
   * NullPointerException if parent is null and attachToParent is true.
   */
  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_activity_other_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If rv_config_model alone is missing, id still holds R.id.rv_config_model when the block is
    // left, so the message names that resource.
    missingId: {
      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_config_model;
      RecyclerView rvConfigModel = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigModel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ConfigActivityOtherModelBinding((LinearLayout) rootView, llActionBarLayout,
          rvConfigModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
