/*
 * Inflates or binds the item_rv_product_group layout, whose root must be a FrameLayout, and keeps
 * the TextView found under tv_content and the View found under view_indic. Both inflate variants
 * create the view detached, may add it to a parent, then call bind. bind throws
 * NullPointerException naming the first missing ID.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * @Description 产品列表分组标题
 */
public final class ItemRvProductGroupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View indicatorView;

  public ItemRvProductGroupBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText,
      @NonNull View indicatorView) {
    this.root = rootView;
    this.contentText = contentText;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRvProductGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvProductGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, comes back for bind; passing parent
    // still gives LayoutParams of its type.
    View root = inflater.inflate(R.layout.item_rv_product_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvProductGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    missingId: {
      // tv_content is resolved only within this item's root, so the same ID used in other layouts
      // cannot be picked up here.
      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.view_indic;
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      return new ItemRvProductGroupBinding((FrameLayout) rootView, contentText, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
