/*
 * Inflates or binds the item_rv_product_model layout, rooted in a FrameLayout, and holds the
 * ImageView at iv_selected and the TextView at tv_content. inflate always goes through bind, so a
 * layout missing either ID fails with a NullPointerException naming it instead of yielding a
 * binding with null fields.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * @Description 型号列表条目
 */
public final class ItemRvProductModelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView contentText;

  public ItemRvProductModelBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView selectedIcon, @NonNull TextView contentText) {
    this.root = rootView;
    this.selectedIcon = selectedIcon;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRvProductModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; the root is added after inflation and
   * before bind, so it stays in the parent even when bind then throws.
   */
  @NonNull
  public static ItemRvProductModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_product_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvProductModelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // iv_selected is checked first, so if both views are missing the error names iv_selected.
      id = R.id.iv_selected;
      ImageView selectedIcon = rootView.findViewById(id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      return new ItemRvProductModelBinding((FrameLayout) rootView, selectedIcon, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
