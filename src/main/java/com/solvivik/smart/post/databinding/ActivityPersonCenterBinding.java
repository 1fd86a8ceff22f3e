/*
 * Wraps the person center layout: an avatar, a list, a swipe-to-refresh container and five text
 * views. inflate builds the tree from the layout resource and passes it to bind. bind resolves
 * each view by ID in a fixed order and either returns a binding holding them all or throws, naming
 * the first ID it could not find. Callers use getRoot as the content view and the public fields
 * for updates.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ActivityPersonCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the androidx SwipeRefreshLayout, not the SmartRefreshLayout used by the sibling
   * bindings, so code shared with those screens cannot treat refresh as the same type.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView tvAllNews;

  @NonNull
  public final TextView tvFanCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvNickName;

  private ActivityPersonCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView tvAllNews, @NonNull TextView tvFanCount, @NonNull TextView tvFollow,
      @NonNull TextView tvFollowCount, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.tvAllNews = tvAllNews;
    this.tvFanCount = tvFanCount;
    this.tvFollow = tvFollow;
    this.tvFollowCount = tvFollowCount;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params; attaching happens
    // by hand below, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_person_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonCenterBinding bind(@NonNull View rootView) {
    // On the first missing required view, jump out and report its resource name.
    int id;
    // Checks run top to bottom, so if ivHead and tvNickName are both absent the exception names
    // ivHead; id always holds the lookup that failed when a break fires.
    missingId: {
      id = R.id.ivHead;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tvAllNews;
      TextView tvAllNews = rootView.findViewById(id);
      if (tvAllNews == null) {
        break missingId;
      }

      id = R.id.tvFanCount;
      TextView tvFanCount = rootView.findViewById(id);
      if (tvFanCount == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      TextView tvFollowCount = rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ActivityPersonCenterBinding((LinearLayout) rootView, ivHead, recyclerView, refresh,
          tvAllNews, tvFanCount, tvFollow, tvFollowCount, tvNickName);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/tvFollowCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
