/*
 * Wraps an already inflated search bar whose root is a LinearLayout, holding typed references to a
 * back icon, a clear icon and a text field. bind is the only way in here and does the lookups; the
 * constructor just stores what it is given, and getRoot returns the root for the ViewBinding
 * contract.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class FragmentRecipeSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final EditText searchInput;

  public FragmentRecipeSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves id naming the view
    // that was not found, and the lines after the block report it. Lookups run in the order back
    // icon, clear icon, text field, and the first missing one is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.tv_search;
      EditText searchInput = (EditText) rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentRecipeSearchBinding((LinearLayout) rootView, ivBack, ivClear, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
