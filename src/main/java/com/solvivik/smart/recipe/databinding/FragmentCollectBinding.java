/*
 * Binds the collect fragment layout, where a MySwipeRefreshLayout root holds a list and an
 * included empty-data view. inflate loads the layout unattached, optionally adds it to a parent,
 * and calls bind. bind wraps the included view in RecipeCollectEmptyDataViewBinding, finds the
 * list, and throws naming the first missing id.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  /**
   * Nested binding, so views inside the empty-data include are reached through it rather than
   * through this class.
   */
  @NonNull
  public final RecipeCollectEmptyDataViewBinding includedEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  public FragmentCollectBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecipeCollectEmptyDataViewBinding includedEmpty,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.includedEmpty = includedEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.included_empty;
      View includedEmpty = rootView.findViewById(id);
      if (includedEmpty == null) {
        break missingId;
      }
      // Wrapping happens before the list is looked up, so a view missing inside the include fails
      // first, with the nested binding's exception.
      RecipeCollectEmptyDataViewBinding binding_includedEmpty = RecipeCollectEmptyDataViewBinding.bind(includedEmpty);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so refreshLayout and rootView are the same object
      // and need no id lookup; bind therefore requires a MySwipeRefreshLayout root.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      return new FragmentCollectBinding((MySwipeRefreshLayout) rootView, binding_includedEmpty,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
