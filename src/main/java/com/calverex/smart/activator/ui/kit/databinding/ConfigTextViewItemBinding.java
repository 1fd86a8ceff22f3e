/*
 * Binds a one-view layout whose root is a TextView, exposed both as the root and as tvTag.
 * Inflation always goes through bind, which only checks for null and casts.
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

public final class ConfigTextViewItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTag;

  private ConfigTextViewItemBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_text_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigTextViewItemBinding bind(@NonNull View rootView) {
    // Needed because a null cast succeeds in Java, so without this check a null root would pass
    // into both fields unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTag is the root itself rather than a child; a root that is not a TextView makes this cast
    // throw ClassCastException.
    TextView tvTag = (TextView) rootView;

    return new ConfigTextViewItemBinding((TextView) rootView, tvTag);
  }
}
