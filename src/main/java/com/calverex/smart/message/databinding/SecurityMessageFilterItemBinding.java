/*
 * Binds one row of the security_message_filter_item layout to typed fields: an animated checkbox,
 * a name text and a line view under a ConstraintLayout root. Both inflate overloads end in bind,
 * which looks up the three children by id and throws on the first one missing.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class SecurityMessageFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBoxWithAnim cbSelect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  private SecurityMessageFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBoxWithAnim cbSelect, @NonNull TextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a parent given, for example a RecyclerView row parent, the row
    // gets that parent's layout parameters but is not added to it. When attachToParent is true, it
    // is added afterwards by hand.
    View root = inflater.inflate(R.layout.security_message_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageFilterItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Each miss jumps to the throw with id still set. A row lacking only v_line passes the first
    // two lookups and then reports v_line.
    missingId: {
      id = R.id.cb_select;
      CheckBoxWithAnim cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all three views were found.
      return new SecurityMessageFilterItemBinding((ConstraintLayout) rootView, cbSelect, tvName,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
