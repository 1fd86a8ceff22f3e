/*
 * Wraps the activator_item_info_display layout in a view binding with typed access to its root
 * LinearLayout and two text views, symbol and title. inflate builds the layout and passes its root
 * to bind. bind first casts the root to get llRoot, then finds the two text views in order,
 * throwing a NullPointerException that names the first missing one.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivatorItemInfoDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvTitle;

  private ActivatorItemInfoDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvSymbol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvSymbol = tvSymbol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call yields the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activator_item_info_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorItemInfoDisplayBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id after the break.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any missing-view check.
      LinearLayout llRoot = (LinearLayout) rootView;

      // Searches only under this root, so a tv_title or tv_symbol elsewhere in the screen is not
      // found here.
      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // Checked after tv_symbol; if both are missing the message names tv_symbol.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llRoot are passed the same object, as two casts of one view.
      return new ActivatorItemInfoDisplayBinding((LinearLayout) rootView, llRoot, tvSymbol, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
