/*
 * Holds the two children of the item_miniapp_setting_authinfo_list layout, an icon
 * SimpleDraweeView and a content TextView, under a LinearLayout root. The inflate overloads create
 * the layout and pass it to bind, and bind can also be called on a view that already exists. bind
 * returns a binding only when both children are found.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;

public final class ItemMiniappSettingAuthinfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView miniappIvAuthinfoListItemIcon;

  @NonNull
  public final TextView miniappTvAuthinfoListItemContent;

  /**
   * Private, so every instance comes from bind, which has already checked that neither child is
   * null.
   */
  private ItemMiniappSettingAuthinfoListBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView miniappIvAuthinfoListItemIcon,
      @NonNull TextView miniappTvAuthinfoListItemContent) {
    this.rootView = rootView;
    this.miniappIvAuthinfoListItemIcon = miniappIvAuthinfoListItemIcon;
    this.miniappTvAuthinfoListItemContent = miniappTvAuthinfoListItemContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMiniappSettingAuthinfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the row has no parent-derived layout params until some container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMiniappSettingAuthinfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; addView does it, which means a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.item_miniapp_setting_authinfo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMiniappSettingAuthinfoListBinding bind(@NonNull View rootView) {
    int id;
    // If the icon is present but the content view is not, the second check breaks out with id set
    // to R.id.miniapp_tv_authinfo_list_item_content, and that name goes into the exception.
    missingId: {
      id = R.id.miniapp_iv_authinfo_list_item_icon;
      SimpleDraweeView miniappIvAuthinfoListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniappIvAuthinfoListItemIcon == null) {
        break missingId;
      }

      id = R.id.miniapp_tv_authinfo_list_item_content;
      TextView miniappTvAuthinfoListItemContent = ViewBindings.findChildViewById(rootView, id);
      if (miniappTvAuthinfoListItemContent == null) {
        break missingId;
      }

      return new ItemMiniappSettingAuthinfoListBinding((LinearLayout) rootView,
          miniappIvAuthinfoListItemIcon, miniappTvAuthinfoListItemContent);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
