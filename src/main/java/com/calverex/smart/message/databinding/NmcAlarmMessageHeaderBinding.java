/*
 * Wraps the nmc_alarm_message_header layout: a RelativeLayout root holding an ImageView and a
 * TextView. Both children are exposed as final fields, along with the root itself under a second
 * name. bind looks up the two children by ID, takes rlMessageHeader straight from the root, and
 * throws a NullPointerException naming the first child it cannot find.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class NmcAlarmMessageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlMessageHeader;

  @NonNull
  public final TextView tvTitle;

  private NmcAlarmMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull RelativeLayout rlMessageHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.rlMessageHeader = rlMessageHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind always receives this layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.nmc_alarm_message_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcAlarmMessageHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // No lookup and no failure path for this field. A root that is not a RelativeLayout throws a
      // ClassCastException here, after ivEdit has been checked but before tvTitle is.
      RelativeLayout rlMessageHeader = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NmcAlarmMessageHeaderBinding((RelativeLayout) rootView, ivEdit, rlMessageHeader,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
