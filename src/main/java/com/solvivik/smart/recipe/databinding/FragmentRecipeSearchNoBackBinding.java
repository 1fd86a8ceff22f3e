/*
 * Binds the same three-view search layout as the back-and-clear variant but keeps only the root
 * LinearLayout and the text field. bind still requires all three views, so a layout without the
 * back or clear icon fails here even though neither icon is stored.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class FragmentRecipeSearchNoBackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  /**
   * ivBack and ivClear are accepted but not stored, so after construction callers can reach only
   * rootView and searchInput.
   */
  public FragmentRecipeSearchNoBackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClear, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeSearchNoBackBinding bind(@NonNull View rootView) {
    int id;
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

      return new FragmentRecipeSearchNoBackBinding((LinearLayout) rootView, ivBack, ivClear,
          searchInput);
    }
    // Reached only through a break; getResourceName turns the last assigned id into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
