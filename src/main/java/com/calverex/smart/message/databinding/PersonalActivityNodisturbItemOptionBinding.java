/*
 * Binds the root and three children of the personal_activity_nodisturb_item_option layout to typed
 * fields. inflate builds the view tree and passes its root to bind, which looks up ivSelector,
 * pbLoading and tvTitle by id in that order and throws on the first one absent. rootLayout is the
 * root itself, so it and getRoot() return one object.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbItemOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  private PersonalActivityNodisturbItemOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelector, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelector = ivSelector;
    this.pbLoading = pbLoading;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root, which bind needs; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivSelector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // Cast rather than looked up, so it needs no id check; a root that is not a RelativeLayout
      // throws ClassCastException here, before tvTitle is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Checked after pbLoading, so when both are missing the message names pbLoading.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PersonalActivityNodisturbItemOptionBinding((RelativeLayout) rootView, ivSelector,
          pbLoading, rootLayout, tvTitle);
    }
    // Only reached by a break; id then holds the last id assigned, the one whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
