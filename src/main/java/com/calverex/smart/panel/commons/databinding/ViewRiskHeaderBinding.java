/*
 * Holds typed references to the view_risk_header layout: a LinearLayout root with a title icon, an
 * AlignTextVIew tip and a title TextView. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the three children by id in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public final class ViewRiskHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final AlignTextVIew tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ViewRiskHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleIcon,
      @NonNull AlignTextVIew tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleIcon = titleIcon;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the LinearLayout root is returned; the caller's
    // attachToParent flag is honoured afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_risk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRiskHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      // findChildViewById is generic and its result is cast to AlignTextVIew on assignment, so a
      // tv_tip view of another class throws ClassCastException here rather than being reported as
      // missing.
      AlignTextVIew tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three children were found, so the binding's public fields are non-null from here on.
      return new ViewRiskHeaderBinding((LinearLayout) rootView, titleIcon, tvTip, tvTitle);
    }
    // Resources.getResourceName returns the full package:type/entry form, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
