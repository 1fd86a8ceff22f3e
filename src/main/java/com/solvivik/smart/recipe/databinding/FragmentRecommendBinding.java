/*
 * Gives typed access to the views of the recommendation screen, whose MySwipeRefreshLayout root
 * wraps a scroll view, a banner, three RecyclerViews and a weekly recipe section. inflate builds
 * the fragment_recommend layout and hands its root to bind. bind looks up each child by id and
 * throws as soon as one is missing, and the constructor only stores the results. The root appears
 * twice, as rootView and as recipeRecommendRefresh, and both fields hold the same object.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView cookTypeRecyclerView;

  @NonNull
  public final ImageView cookingWayIcon;

  @NonNull
  public final LinearLayout weekRecipeLayout;

  @NonNull
  public final TextView loadMoreBackTop;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as rootView: bind takes it from the root itself rather than by a lookup, so it
   * is present whenever bind succeeds.
   */
  @NonNull
  public final MySwipeRefreshLayout recipeRecommendRefresh;

  @NonNull
  public final LinearLayout recipeRecommendLayout;

  @NonNull
  public final TextView weekMoreText;

  @NonNull
  public final RecyclerView weekRecipeRecyclerView;

  public FragmentRecommendBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull Banner banner, @NonNull RecyclerView cookTypeRecyclerView,
      @NonNull ImageView cookingWayIcon, @NonNull LinearLayout weekRecipeLayout,
      @NonNull TextView loadMoreBackTop, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView,
      @NonNull MySwipeRefreshLayout recipeRecommendRefresh,
      @NonNull LinearLayout recipeRecommendLayout, @NonNull TextView weekMoreText,
      @NonNull RecyclerView weekRecipeRecyclerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.cookTypeRecyclerView = cookTypeRecyclerView;
    this.cookingWayIcon = cookingWayIcon;
    this.weekRecipeLayout = weekRecipeLayout;
    this.loadMoreBackTop = loadMoreBackTop;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.recipeRecommendRefresh = recipeRecommendRefresh;
    this.recipeRecommendLayout = recipeRecommendLayout;
    this.weekMoreText = weekMoreText;
    this.weekRecipeRecyclerView = weekRecipeRecyclerView;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that it returns the layout's own root rather than
    // the parent. The parent only supplies matching layout params, and attachment, if wanted,
    // happens below by hand.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out of this block with id still naming
    // that view. Example: if banner and cook_type_recyclerView exist but iv_cooking_way does not,
    // the break leaves id equal to R.id.iv_cooking_way, and that resource's name goes into the
    // exception.
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cook_type_recyclerView;
      RecyclerView cookTypeRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (cookTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_cooking_way;
      ImageView cookingWayIcon = (ImageView) rootView.findViewById(id);
      if (cookingWayIcon == null) {
        break missingId;
      }

      id = R.id.ll_week_recipe;
      LinearLayout weekRecipeLayout = (LinearLayout) rootView.findViewById(id);
      if (weekRecipeLayout == null) {
        break missingId;
      }

      id = R.id.load_more_back_top;
      TextView loadMoreBackTop = (TextView) rootView.findViewById(id);
      if (loadMoreBackTop == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup here: the root is reused as the refresh layout. If the root is some other type,
      // this cast throws ClassCastException instead of the missing-view exception.
      MySwipeRefreshLayout recipeRecommendRefresh = (MySwipeRefreshLayout) rootView;

      id = R.id.rl_recipe_recommend;
      LinearLayout recipeRecommendLayout = (LinearLayout) rootView.findViewById(id);
      if (recipeRecommendLayout == null) {
        break missingId;
      }

      id = R.id.tv_week_more;
      TextView weekMoreText = (TextView) rootView.findViewById(id);
      if (weekMoreText == null) {
        break missingId;
      }

      id = R.id.week_recipe_recyclerView;
      RecyclerView weekRecipeRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (weekRecipeRecyclerView == null) {
        break missingId;
      }

      // Every view is non-null at this point; the root is cast again for the rootView field.
      return new FragmentRecommendBinding((MySwipeRefreshLayout) rootView, banner,
          cookTypeRecyclerView, cookingWayIcon, weekRecipeLayout, loadMoreBackTop, nestedScrollView,
          recyclerView, recipeRecommendRefresh, recipeRecommendLayout, weekMoreText,
          weekRecipeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
