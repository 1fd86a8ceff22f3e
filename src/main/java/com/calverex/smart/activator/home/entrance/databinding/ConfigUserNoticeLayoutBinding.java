/*
 * Binds layout config_user_notice_layout, a LinearLayout root with one required text view,
 * tv_user_notice_content. inflate creates the tree, attaches it only if asked, and calls bind.
 * bind either returns a binding holding both views or throws a NullPointerException naming the
 * missing id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ConfigUserNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserNoticeContent;

  private ConfigUserNoticeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUserNoticeContent) {
    this.rootView = rootView;
    this.tvUserNoticeContent = tvUserNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the return value of inflate as the layout root,
    // which bind casts to LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.config_user_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.tv_user_notice_content;
      TextView tvUserNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNoticeContent == null) {
        break missingId;
      }

      return new ConfigUserNoticeLayoutBinding((LinearLayout) rootView, tvUserNoticeContent);
    }
    // id can only be R.id.tv_user_notice_content here, since that is the sole lookup.
    // getResourceName expands it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
