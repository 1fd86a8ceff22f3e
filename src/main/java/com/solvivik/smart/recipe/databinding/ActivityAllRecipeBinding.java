/*
 * Binds the all-recipe layout: a condition list, a detail list, a pull-to-refresh container and a
 * label for the search count, all under a LinearLayout root. inflate creates the view tree and
 * delegates to bind, which finds each view by ID in a fixed order. The first view it cannot find
 * ends the lookup with a NullPointerException that carries its resource name, so a binding is
 * returned only when all four views exist.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivityAllRecipeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView conditionRecyclerView;

  @NonNull
  public final RecyclerView detailRecyclerView;

  /**
   * Found under the ID refresh rather than an ID matching the field name, so renaming that ID in
   * the layout means changing the lookup in bind as well.
   */
  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearchedCount;

  public ActivityAllRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView conditionRecyclerView, @NonNull RecyclerView detailRecyclerView,
      @NonNull MySwipeRefreshLayout refreshLayout, @NonNull TextView tvSearchedCount) {
    this.rootView = rootView;
    this.conditionRecyclerView = conditionRecyclerView;
    this.detailRecyclerView = detailRecyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSearchedCount = tvSearchedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent; attaching with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.activity_all_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked one by one, and only the first missing one is reported. A layout missing
      // both lists names only conditionRecyclerView.
      id = R.id.conditionRecyclerView;
      RecyclerView conditionRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (conditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.detailRecyclerView;
      RecyclerView detailRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_searched_count;
      TextView tvSearchedCount = (TextView) rootView.findViewById(id);
      if (tvSearchedCount == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other root type throws a ClassCastException
      // rather than the missing-view error.
      return new ActivityAllRecipeBinding((LinearLayout) rootView, conditionRecyclerView,
          detailRecyclerView, refreshLayout, tvSearchedCount);
    }
    // id still holds the last ID tried, which is the one that was not found, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
