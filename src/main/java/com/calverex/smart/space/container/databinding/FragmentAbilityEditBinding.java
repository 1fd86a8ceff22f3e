/*
 * Gives typed access to the views of the fragment_ability_edit layout: a NestedScrollView root
 * with a ClearEditText name field, a RecyclerView of icons and two tip labels. A caller obtains an
 * instance through either inflate overload or through bind on an existing view; all three paths
 * end in bind, which guarantees all four child fields are non-null.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class FragmentAbilityEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ClearEditText edtName;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final TextView tvTipName;

  @NonNull
  public final TextView tvTipStyle;

  /**
   * Private, so bind is the only caller and the null checks there back the NonNull fields.
   */
  private FragmentAbilityEditBinding(@NonNull NestedScrollView rootView,
      @NonNull ClearEditText edtName, @NonNull RecyclerView rvIcons,
      @NonNull TextView tvTipName, @NonNull TextView tvTipStyle) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.rvIcons = rvIcons;
    this.tvTipName = tvTipName;
    this.tvTipStyle = tvTipStyle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ability_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbilityEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The name field is checked first, so it is the ID reported when several views are absent.
      id = R.id.edt_name;
      ClearEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.rv_icons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tv_tip_name;
      TextView tvTipName = ViewBindings.findChildViewById(rootView, id);
      if (tvTipName == null) {
        break missingId;
      }

      id = R.id.tv_tip_style;
      TextView tvTipStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStyle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException.
      return new FragmentAbilityEditBinding((NestedScrollView) rootView, edtName, rvIcons,
          tvTipName, tvTipStyle);
    }
    // id holds the ID from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
