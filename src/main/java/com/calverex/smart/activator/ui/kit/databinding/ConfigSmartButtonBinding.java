/*
 * Binds an ImageView and a TextView that the config_smart_button layout places directly into a
 * caller-supplied parent, so the parent itself serves as the root. Unlike the other bindings, it
 * has only the two-argument inflate, which requires a parent.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigSmartButtonBinding implements ViewBinding {
  /**
   * A plain View, since bind takes whatever parent the layout was added to without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private ConfigSmartButtonBinding(@NonNull View rootView, @NonNull ImageView iv,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigSmartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since bind is then run on parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.config_smart_button, parent);
    // Binds on parent because inflate(resource, parent) adds the views into parent; iv and tv are
    // found among its children.
    return bind(parent);
  }

  @NonNull
  public static ConfigSmartButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ConfigSmartButtonBinding(rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
