/*
 * A row with a title on the left and its value on the right.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds a title and value row. Besides inflate, it is used from
 * ActivityMyReceiveShareEditBinding.bind to wrap the remark row found there.
 */
public final class ItemTitleValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so both text views are non-null in every instance.
   */
  private ItemTitleValueBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and unparented, so the root's layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives LayoutParams for that parent without
    // adding the row. A true value needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs are searched only within this row, so the same title_text ID elsewhere in an
      // enclosing layout does not interfere when bound from a row view.
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new ItemTitleValueBinding((LinearLayout) rootView, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
