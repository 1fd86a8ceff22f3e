/*
 * Binds the recommended recipe screen, a LinearLayout root holding a list and a custom refresh
 * layout. inflate loads the layout without attaching it, adds it to a parent when asked, and
 * passes it to bind. bind looks up both children in order and throws with the resource name of the
 * first one it cannot find.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivityRecommendRecipeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  /**
   * The refresh layout here is a child found by R.id.refresh, not the root, so it is a separate
   * object from rootView.
   */
  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  public ActivityRecommendRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recommendRecyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recommend_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendRecipeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked first: if both children are absent, the error names recommend_recyclerView, never
      // refresh.
      id = R.id.recommend_recyclerView;
      RecyclerView recommendRecyclerView = rootView.findViewById(id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      MySwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRecommendRecipeBinding((LinearLayout) rootView, recommendRecyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
