/*
 * Gives typed access to the category search fragment layout: a ConstraintLayout root holding a
 * search EditText, a back ImageView, a LinearLayout search box, a RecyclerView for results and a
 * ViewStub. bind looks up these five in field order and throws, naming the id, at the first one
 * absent. The inflate overloads build the tree and pass it to bind.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorCategorySearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final LinearLayout searchBox;

  /**
   * This field holds the stub itself. A ViewStub leaves its parent when inflated, so bind must run
   * before the stub is inflated, and inflating it a second time through this field throws because
   * it no longer has a parent.
   */
  @NonNull
  public final ViewStub vsEmptyState;

  private ActivatorCategorySearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvSearchResult, @NonNull LinearLayout searchBox,
      @NonNull ViewStub vsEmptyState) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvSearchResult = rvSearchResult;
    this.searchBox = searchBox;
    this.vsEmptyState = vsEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; the manual add below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_category_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // This layout uses R.id.ivBack, while the entrance layout binds its back icon from
      // R.id.iv_back; the two are distinct ids.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Example: if every other view is present and the stub is not, id is R.id.vsEmptyState at
      // the break and the exception names it.
      id = R.id.vsEmptyState;
      ViewStub vsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyState == null) {
        break missingId;
      }

      return new ActivatorCategorySearchFragmentBinding((ConstraintLayout) rootView, etSearch,
          ivBack, rvSearchResult, searchBox, vsEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
