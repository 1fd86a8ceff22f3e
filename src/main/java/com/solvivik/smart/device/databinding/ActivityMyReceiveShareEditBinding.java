/*
 * One sharer: their mobile number, the remark row and the devices they share.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds the sharer edit layout. The remark row is held as a nested ItemTitleValueBinding rather
 * than as a plain view.
 */
public final class ActivityMyReceiveShareEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mobileText;

  @NonNull
  public final ItemTitleValueBinding remarkItem;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives the nested binding already built, so the row's title and value views were checked
   * before this object exists.
   */
  private ActivityMyReceiveShareEditBinding(@NonNull LinearLayout rootView, @NonNull TextView mobileText, @NonNull ItemTitleValueBinding remarkItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mobileText = mobileText;
    this.remarkItem = remarkItem;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If a parent is given, it only shapes LayoutParams until addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_receive_share_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyReceiveShareEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mobile_text;
      TextView mobileText = rootView.findViewById(id);
      if (mobileText == null) {
        break missingId;
      }

      id = R.id.remark_item;
      // Looked up as a plain View because it is handed to ItemTitleValueBinding.bind next.
      View remarkItem = rootView.findViewById(id);
      if (remarkItem == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException if title_text or value_text is
      // missing inside the row, and ClassCastException if the row is not a LinearLayout. Both
      // happen before recycler_view is checked.
      ItemTitleValueBinding binding_remarkItem = ItemTitleValueBinding.bind(remarkItem);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The outer root is cast to LinearLayout, and any other type throws ClassCastException.
      return new ActivityMyReceiveShareEditBinding((LinearLayout) rootView, mobileText, binding_remarkItem, recyclerView);
    }
    // Only lookups made directly in this method reach here. Failures inside the remark row are
    // reported by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
