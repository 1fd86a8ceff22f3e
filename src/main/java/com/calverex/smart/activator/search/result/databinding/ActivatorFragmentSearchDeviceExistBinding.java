/*
 * Wraps an inflated device-exist layout whose root is a LinearLayout and exposes its toolbar and
 * three text views as final fields. Callers reach an instance either through an inflate overload,
 * which inflates the layout and ends in bind, or by calling bind on a root view they already hold.
 * bind resolves every child view by id before it builds the object, so a constructed binding never
 * holds a null field.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceExistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ivIcon;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvCheck;

  private ActivatorFragmentSearchDeviceExistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView ivIcon, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.content = content;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was handed to bind, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is never attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // deferred: with false the call returns the layout root itself, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activator_fragment_search_device_exist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null; a null parent here fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      TextView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      return new ActivatorFragmentSearchDeviceExistBinding((LinearLayout) rootView, content, ivIcon,
          toolbar, tvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
