/*
 * Binds the detail_item_offline_warn layout, a RelativeLayout root holding a LinearLayout, a
 * RelativeLayout, a TextView and a SwitchButton. The root doubles as the flItem field, and bind
 * resolves the other four views by id in order, failing on the first that is absent. inflate
 * creates the tree detached, attaches it only when asked, then hands it to bind.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class DetailItemOfflineWarnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Typed RelativeLayout here, so menu_list_layout in this layout must be a RelativeLayout. A
   * LinearLayout with that id would fail the typed assignment in bind.
   */
  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final SwitchButton sbSubtitle;

  private DetailItemOfflineWarnBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListTitle,
      @NonNull SwitchButton sbSubtitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
    this.sbSubtitle = sbSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemOfflineWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemOfflineWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_offline_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemOfflineWarnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is made for flItem: it is the root, cast once, and shares its instance with
      // rootView.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.sb_subtitle;
      // Typed as SwitchButton, so bind fails with ClassCastException if sb_subtitle belongs to
      // another view class.
      SwitchButton sbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      return new DetailItemOfflineWarnBinding((RelativeLayout) rootView, flItem, llTitle,
          menuListLayout, menuListTitle, sbSubtitle);
    }
    // Reached only through a break, so id names the first of ll_title, menu_list_layout,
    // menu_list_title and sb_subtitle that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
