/*
 * Binds a layout whose root is itself a single TextView, so getRoot and tvSuccess return the same
 * object. bind has no children to look up: it only rejects null and casts the root.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigBindSuccessTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSuccess;

  private ConfigBindSuccessTitleBinding(@NonNull TextView rootView, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_bind_success_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding bind(@NonNull View rootView) {
    // Without this check a null would be stored silently, because casting null does not throw;
    // with it, the failure happens here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by id is needed, since the root is the text view; the cast throws
    // ClassCastException for any other view type.
    TextView tvSuccess = (TextView) rootView;

    return new ConfigBindSuccessTitleBinding((TextView) rootView, tvSuccess);
  }
}
