/*
 * Holds references to the three child views of the item_follow_fans_list layout, an image and two
 * text views, under a LinearLayout root. inflate builds the layout from resources and optionally
 * attaches it to a parent. bind takes an existing root and resolves each child by id, so an
 * adapter can inflate once and then reuse the returned fields. A layout missing any of the three
 * ids makes bind throw instead of returning a half-filled object.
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
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemFollowFansListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  private ItemFollowFansListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvFollow, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout item itself. When a parent is
    // given, its layout params are still applied. Attaching happens separately below.
    View root = inflater.inflate(R.layout.item_follow_fans_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowFansListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: ivHead, tvFollow, then tvName. Only the first missing id is
    // reported, even if several are absent.
    missingId: {
      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = (TextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemFollowFansListBinding((LinearLayout) rootView, ivHead, tvFollow, tvName);
    }
    // This point is reached only through a break, so id is always one of the three ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
