/*
 * Holds typed references to the views of the recipe search screen so callers reach them without
 * repeated lookups. Both inflate methods load the layout and end in bind, which can also be called
 * on an existing root. bind looks up each required child by id, wraps the included search bar in
 * its own binding, and builds the instance. A missing child makes bind throw rather than return a
 * partial object, so every field is set once construction succeeds.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.LinearLayoutCustom;

public final class ActivityRecipeSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding made by FragmentRecipeSearchBinding.bind from the include's root, so the search
   * bar's own children are reached through it.
   */
  @NonNull
  public final FragmentRecipeSearchBinding includeSearch;

  @NonNull
  public final RelativeLayout llEmpty;

  @NonNull
  public final LinearLayout llSearched;

  @NonNull
  public final LinearLayout llUnsearch;

  @NonNull
  public final LinearLayout recentSearch;

  /**
   * Typed as the project's LinearLayoutCustom; the layout must declare that class at
   * recommended_search, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCustom recommendedSearch;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final TextView tvEmptyName;

  @NonNull
  public final TextView tvRecentDelete;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvSearchedCount;

  @NonNull
  public final TextView tvTip;

  public ActivityRecipeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentRecipeSearchBinding includeSearch, @NonNull RelativeLayout llEmpty,
      @NonNull LinearLayout llSearched, @NonNull LinearLayout llUnsearch,
      @NonNull LinearLayout recentSearch, @NonNull LinearLayoutCustom recommendedSearch,
      @NonNull RecyclerView searchRecyclerView, @NonNull TextView tvEmptyName,
      @NonNull TextView tvRecentDelete, @NonNull TextView tvRecommend,
      @NonNull TextView tvSearchedCount, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.includeSearch = includeSearch;
    this.llEmpty = llEmpty;
    this.llSearched = llSearched;
    this.llUnsearch = llUnsearch;
    this.recentSearch = recentSearch;
    this.recommendedSearch = recommendedSearch;
    this.searchRecyclerView = searchRecyclerView;
    this.tvEmptyName = tvEmptyName;
    this.tvRecentDelete = tvRecentDelete;
    this.tvRecommend = tvRecommend;
    this.tvSearchedCount = tvSearchedCount;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecipeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecipeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, so the root is
    // added once by addView below; passing parent still lets the root's layout params be built for
    // that container.
    View root = inflater.inflate(R.layout.activity_recipe_search, parent, false);
    // attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecipeSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if ll_searched is absent, the include_search and ll_empty checks pass, id holds
    // R.id.ll_searched when the break runs, and the thrown message names that entry.
    missingId: {
      id = R.id.include_search;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      // The include is wrapped at once, so a view missing inside the search bar makes the nested
      // bind throw before the later ids here are checked.
      FragmentRecipeSearchBinding binding_includeSearch = FragmentRecipeSearchBinding.bind(includeSearch);

      id = R.id.ll_empty;
      RelativeLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_searched;
      LinearLayout llSearched = rootView.findViewById(id);
      if (llSearched == null) {
        break missingId;
      }

      id = R.id.ll_unsearch;
      LinearLayout llUnsearch = rootView.findViewById(id);
      if (llUnsearch == null) {
        break missingId;
      }

      id = R.id.recent_search;
      LinearLayout recentSearch = rootView.findViewById(id);
      if (recentSearch == null) {
        break missingId;
      }

      id = R.id.recommended_search;
      LinearLayoutCustom recommendedSearch = rootView.findViewById(id);
      if (recommendedSearch == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty_name;
      TextView tvEmptyName = rootView.findViewById(id);
      if (tvEmptyName == null) {
        break missingId;
      }

      id = R.id.tv_recent_delete;
      TextView tvRecentDelete = rootView.findViewById(id);
      if (tvRecentDelete == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_searched_count;
      TextView tvSearchedCount = rootView.findViewById(id);
      if (tvSearchedCount == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root fails here with a ClassCastException
      // after every lookup has passed.
      return new ActivityRecipeSearchBinding((LinearLayout) rootView, binding_includeSearch, llEmpty,
          llSearched, llUnsearch, recentSearch, recommendedSearch, searchRecyclerView, tvEmptyName,
          tvRecentDelete, tvRecommend, tvSearchedCount, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
