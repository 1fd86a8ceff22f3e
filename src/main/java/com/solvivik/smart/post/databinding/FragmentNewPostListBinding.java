/*
 * Binds the fragment_new_post_list layout, whose root is a MySwipeRefreshLayout, to typed fields.
 * inflate builds the view tree and hands its root to bind. bind finds three children by id in
 * order and stops at the first one it cannot find. The included_empty child is wrapped by
 * PostFollowEmptyDataViewBinding.bind, and the refresh field is the root itself rather than a
 * child.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;
import com.solvivik.smart.view.MySwipeRefreshLayout;

public final class FragmentNewPostListBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final PostFollowEmptyDataViewBinding includedEmpty;

  @NonNull
  public final TextView loadMoreBackTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same instance as rootView.
   */
  @NonNull
  public final MySwipeRefreshLayout refresh;

  private FragmentNewPostListBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull PostFollowEmptyDataViewBinding includedEmpty, @NonNull TextView loadMoreBackTop,
      @NonNull RecyclerView recyclerView, @NonNull MySwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.includedEmpty = includedEmpty;
    this.loadMoreBackTop = loadMoreBackTop;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root rather than the parent. When
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_new_post_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPostListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_empty;
      // Looked up as a plain View because its views are exposed through a nested binding rather
      // than directly.
      View includedEmpty = rootView.findViewById(id);
      if (includedEmpty == null) {
        break missingId;
      }
      PostFollowEmptyDataViewBinding binding_includedEmpty = PostFollowEmptyDataViewBinding.bind(includedEmpty);

      id = R.id.load_more_back_top;
      TextView loadMoreBackTop = rootView.findViewById(id);
      if (loadMoreBackTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast from the root, not found by id, so a root of another type fails with
      // ClassCastException. That can only happen after the three lookups above have succeeded.
      MySwipeRefreshLayout refresh = (MySwipeRefreshLayout) rootView;

      return new FragmentNewPostListBinding((MySwipeRefreshLayout) rootView, binding_includedEmpty,
          loadMoreBackTop, recyclerView, refresh);
    }
    // id still holds the value set just before the failed lookup. For example, a missing
    // recyclerView reports that id rather than included_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
