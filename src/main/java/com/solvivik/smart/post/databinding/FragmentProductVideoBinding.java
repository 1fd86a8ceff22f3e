/*
 * Wraps the fragment_product_video layout, whose root is a SmartRefreshLayout, exposing an
 * empty-state container and a list. inflate inflates the layout and hands the root to bind. bind
 * finds the two children by id and reuses the root as refresh.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solvivik.smart.post.R;

public final class FragmentProductVideoBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Alias of rootView; both fields refer to one SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  private FragmentProductVideoBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is what bind receives.
    // Attaching is done manually only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_product_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductVideoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id set to the lookup that failed. If ll_empty is present but
    // recyclerview is not, the message names recyclerview.
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Obtained by casting the root, so no id check applies. A root of another type throws
      // ClassCastException instead.
      SmartRefreshLayout refresh = (SmartRefreshLayout) rootView;

      return new FragmentProductVideoBinding((SmartRefreshLayout) rootView, llEmpty, recyclerview,
          refresh);
    }
    // Only reached via a break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
