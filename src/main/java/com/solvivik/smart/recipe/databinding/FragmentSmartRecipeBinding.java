/*
 * Gives typed access to the smart-recipe screen: a MySwipeRefreshLayout root holding a device
 * list, a recipe list and a title. inflate creates fragment_smart_recipe and passes its root to
 * bind. bind checks each id in turn and throws naming the first one it cannot find. recipeRefresh
 * is the root itself, not a separate child.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentSmartRecipeBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MySwipeRefreshLayout recipeRefresh;

  @NonNull
  public final TextView smartRecipeTitle;

  public FragmentSmartRecipeBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecyclerView deviceRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull MySwipeRefreshLayout recipeRefresh, @NonNull TextView smartRecipeTitle) {
    this.rootView = rootView;
    this.deviceRecyclerView = deviceRecyclerView;
    this.recyclerView = recyclerView;
    this.recipeRefresh = recipeRefresh;
    this.smartRecipeTitle = smartRecipeTitle;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back. Attachment, if
    // requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smart_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartRecipeBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and leaves id at the view that
    // was not found. For example, if only the title is absent, id stays R.id.tv_smart_recipe, and
    // the lines after the block report it.
    missingId: {
      id = R.id.device_recyclerView;
      RecyclerView deviceRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so rootView and recipeRefresh are the same
      // object and need no null check.
      MySwipeRefreshLayout recipeRefresh = (MySwipeRefreshLayout) rootView;

      id = R.id.tv_smart_recipe;
      TextView smartRecipeTitle = (TextView) rootView.findViewById(id);
      if (smartRecipeTitle == null) {
        break missingId;
      }

      return new FragmentSmartRecipeBinding((MySwipeRefreshLayout) rootView, deviceRecyclerView,
          recyclerView, recipeRefresh, smartRecipeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
