/*
 * Binds the item_basic_info_row layout: a LinearLayout root holding a label TextView, a
 * LinearLayout named basicInfoRowPills and a text TextView. inflate hands the new tree to bind,
 * which looks up the three children in a fixed order. bind throws on the first missing one, or
 * else returns a binding whose fields never change.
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

public final class ItemBasicInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basicInfoRowLabel;

  /**
   * Typed as LinearLayout, so a view of another class with this id makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout basicInfoRowPills;

  @NonNull
  public final TextView basicInfoRowText;

  private ItemBasicInfoRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicInfoRowLabel, @NonNull LinearLayout basicInfoRowPills,
      @NonNull TextView basicInfoRowText) {
    this.rootView = rootView;
    this.basicInfoRowLabel = basicInfoRowLabel;
    this.basicInfoRowPills = basicInfoRowPills;
    this.basicInfoRowText = basicInfoRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: inflation never attaches, and
   * parent.addView does it afterwards.
   */
  @NonNull
  public static ItemBasicInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_basic_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicInfoRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Order is label, pills, text; if label and text are both missing, only basicInfoRowLabel is
      // named in the exception.
      id = R.id.basicInfoRowLabel;
      TextView basicInfoRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoRowLabel == null) {
        break missingId;
      }

      id = R.id.basicInfoRowPills;
      LinearLayout basicInfoRowPills = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoRowPills == null) {
        break missingId;
      }

      id = R.id.basicInfoRowText;
      TextView basicInfoRowText = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoRowText == null) {
        break missingId;
      }

      // Reached only after all three non-null checks; the root is cast to LinearLayout for
      // getRoot.
      return new ItemBasicInfoRowBinding((LinearLayout) rootView, basicInfoRowLabel,
          basicInfoRowPills, basicInfoRowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
