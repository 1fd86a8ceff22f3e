/*
 * Binds one permission row from the miniapp_more_setting_permission_item layout: a divider View, a
 * status TextView and a title TextView under a LinearLayout root. The inflate overloads inflate
 * the layout and then call bind, and bind alone works on an already inflated row. The children are
 * checked in the order divider, status, title, and the first one missing ends the bind with an
 * exception.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class MiniappMoreSettingPermissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so the divider may be any view type in the layout.
   */
  @NonNull
  public final View miniappPermissionItemDivider;

  @NonNull
  public final TextView miniappTvPermissionStatus;

  @NonNull
  public final TextView miniappTvPermissionTitle;

  /**
   * Status and title are both TextViews and sit next to each other. Swapping them at a call site
   * would compile and bind each text to the other field.
   */
  private MiniappMoreSettingPermissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull View miniappPermissionItemDivider, @NonNull TextView miniappTvPermissionStatus,
      @NonNull TextView miniappTvPermissionTitle) {
    this.rootView = rootView;
    this.miniappPermissionItemDivider = miniappPermissionItemDivider;
    this.miniappTvPermissionStatus = miniappTvPermissionStatus;
    this.miniappTvPermissionTitle = miniappTvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniappMoreSettingPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniappMoreSettingPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. attachToParent adds it afterwards and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.miniapp_more_setting_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniappMoreSettingPermissionItemBinding bind(@NonNull View rootView) {
    int id;
    // If the divider and status views exist but the title does not, the third check breaks with id
    // equal to R.id.miniapp_tv_permission_title, and the message names it.
    missingId: {
      id = R.id.miniapp_permission_item_divider;
      View miniappPermissionItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (miniappPermissionItemDivider == null) {
        break missingId;
      }

      id = R.id.miniapp_tv_permission_status;
      TextView miniappTvPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (miniappTvPermissionStatus == null) {
        break missingId;
      }

      id = R.id.miniapp_tv_permission_title;
      TextView miniappTvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniappTvPermissionTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new MiniappMoreSettingPermissionItemBinding((LinearLayout) rootView,
          miniappPermissionItemDivider, miniappTvPermissionStatus, miniappTvPermissionTitle);
    }
    // Runs only after a break, with id holding the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
