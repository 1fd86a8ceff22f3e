/*
 * Binds the dlg_permission layout's two content text views to final fields. inflate builds the
 * views, and bind looks them up, throwing a NullPointerException that names the first missing id.
 * getRoot returns the LinearLayout root.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class DlgPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content2Text;

  public DlgPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView content1Text,
      @NonNull TextView content2Text) {
    this.rootView = rootView;
    this.content1Text = content1Text;
    this.content2Text = content2Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView is used afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks content1 first and then content2, so if both are absent the error names content1.
    missingId: {
      id = R.id.dlg_tv_content1;
      TextView content1Text = rootView.findViewById(id);
      if (content1Text == null) {
        break missingId;
      }

      id = R.id.dlg_tv_content2;
      TextView content2Text = rootView.findViewById(id);
      if (content2Text == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DlgPermissionBinding((LinearLayout) rootView, content1Text, content2Text);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
