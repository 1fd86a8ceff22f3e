/*
 * Gives callers field access to the views of the activity_search layout, whose root is a
 * MySwipeRefreshLayout. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id and wraps the included search block in its own PostSearchBinding. If a lookup fails,
 * it throws with the first id it could not find.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView historyRecyclerview;

  @NonNull
  public final LinearLayout historyTopContainer;

  /**
   * Holds the nested binding rather than the included view, so the search block's own views are
   * reached through it.
   */
  @NonNull
  public final PostSearchBinding includeSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Same object as rootView, because bind fills both from the root view, so this field can never
   * be reported missing.
   */
  @NonNull
  public final MySwipeRefreshLayout refresh;

  private ActivitySearchBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull RecyclerView historyRecyclerview, @NonNull LinearLayout historyTopContainer,
      @NonNull PostSearchBinding includeSearch, @NonNull ImageView ivClear,
      @NonNull RecyclerView recyclerview, @NonNull MySwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.historyRecyclerview = historyRecyclerview;
    this.historyTopContainer = historyTopContainer;
    this.includeSearch = includeSearch;
    this.ivClear = ivClear;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the layout's root and not parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.history_recyclerview;
      RecyclerView historyRecyclerview = rootView.findViewById(id);
      if (historyRecyclerview == null) {
        break missingId;
      }

      id = R.id.historyTopContainer;
      LinearLayout historyTopContainer = rootView.findViewById(id);
      if (historyTopContainer == null) {
        break missingId;
      }

      id = R.id.include_search;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      // The included view is found first and then handed to PostSearchBinding.bind. This happens
      // before ivClear and recyclerview are looked up, so the nested binding is already built even
      // if a later lookup fails and throws.
      PostSearchBinding binding_includeSearch = PostSearchBinding.bind(includeSearch);

      id = R.id.ivClear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // No lookup here, and id is left unchanged; the cast throws ClassCastException if the layout
      // root is not a MySwipeRefreshLayout.
      MySwipeRefreshLayout refresh = (MySwipeRefreshLayout) rootView;

      return new ActivitySearchBinding((MySwipeRefreshLayout) rootView, historyRecyclerview,
          historyTopContainer, binding_includeSearch, ivClear, recyclerview, refresh);
    }
    // For example, if ivClear is absent, id still holds R.id.ivClear and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
