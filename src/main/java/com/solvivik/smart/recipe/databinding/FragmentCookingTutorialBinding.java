/*
 * Binds the cooking tutorial fragment layout, a MySwipeRefreshLayout root wrapping one
 * RecyclerView. inflate loads it without attaching, adds it to the parent when attachToParent is
 * true, and calls bind. bind requires the list by id and throws naming it if it is absent.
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

public final class FragmentCookingTutorialBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  public FragmentCookingTutorialBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCookingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCookingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cooking_tutorial, parent, false);
    // With a null parent, attachToParent fails at addView, so a container must be passed whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCookingTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No id lookup: the root doubles as the refresh layout, so both fields reference the same
      // view, and a root of any other type fails this cast with a ClassCastException.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      return new FragmentCookingTutorialBinding((MySwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Only R.id.recyclerView can reach here, since it is the one lookup that can break out of the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
