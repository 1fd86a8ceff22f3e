/*
 * Binds the recipe fragment layout: a NestedScrollView root holding an included search view, a
 * MagicIndicator tab strip and a ViewPager. The inflate methods lead into bind, which finds each
 * child in the order include, indicator, pager. bind wraps the include in
 * FragmentRecipeSearchNoBackBinding and throws naming the first id it cannot find.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.recipe.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentRecipeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Uses the same id, R.id.include_search, as the search screen binding but is bound with a
   * different binding class, so the include in this layout must match the class used here.
   */
  @NonNull
  public final FragmentRecipeSearchNoBackBinding includeSearch;

  /**
   * bind does not link the indicator to the pager; any such linking happens outside this class.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewpager;

  public FragmentRecipeBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentRecipeSearchNoBackBinding includeSearch,
      @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.includeSearch = includeSearch;
    this.magicIndicator = magicIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.include_search;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      FragmentRecipeSearchNoBackBinding binding_includeSearch = FragmentRecipeSearchNoBackBinding.bind(includeSearch);

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; a mismatched root fails here only after every
      // child lookup has passed.
      return new FragmentRecipeBinding((NestedScrollView) rootView, binding_includeSearch,
          magicIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
