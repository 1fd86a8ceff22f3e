/*
 * Binds a load-more list item: a LinearLayout root with an icon and a text label. bind looks up
 * the icon and then the label by id, and reuses the root as loadMoreContainer. Lookups stop at the
 * first missing id, which is reported in a NullPointerException, so a returned instance always has
 * all three views.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NmcMessageLoadMoreItemBinding implements ViewBinding {
  @NonNull
  public final ImageView ivLoadMore;

  @NonNull
  public final LinearLayout loadMoreContainer;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoadMore;

  private NmcMessageLoadMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadMore, @NonNull LinearLayout loadMoreContainer,
      @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.ivLoadMore = ivLoadMore;
    this.loadMoreContainer = loadMoreContainer;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NmcMessageLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NmcMessageLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nmc_message_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NmcMessageLoadMoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_load_more;
      // Checked first, so if both child ids are missing the error names iv_load_more.
      ImageView ivLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadMore == null) {
        break missingId;
      }

      // Taken from the root by cast between the two lookups. A non-LinearLayout root therefore
      // throws ClassCastException after iv_load_more is found but before tv_load_more is checked.
      LinearLayout loadMoreContainer = (LinearLayout) rootView;

      id = R.id.tv_load_more;
      // id is reassigned just before this lookup, so a null result here makes the exception name
      // tv_load_more.
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as loadMoreContainer, so both refer to one view.
      return new NmcMessageLoadMoreItemBinding((LinearLayout) rootView, ivLoadMore,
          loadMoreContainer, tvLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
