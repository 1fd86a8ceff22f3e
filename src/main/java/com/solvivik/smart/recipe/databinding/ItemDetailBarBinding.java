/*
 * Binds a detail-page top bar whose RelativeLayout root holds back, collect and share icons,
 * collect and share containers and a title. bind looks up all six children and throws on the first
 * missing id. The constructor keeps the three icons and the share container. The collect container
 * and the title are only required to exist; neither is stored.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class ItemDetailBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout shareLayout;

  public ItemDetailBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCollect, @NonNull ImageView ivShare,
      @NonNull RelativeLayout collectLayout, @NonNull RelativeLayout shareLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivShare = ivShare;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order back, collect, share, collect container, share container, title. A
    // null at any step breaks out with id still set to that step. For example, if only the share
    // container is missing, id is R.id.rl_share, and the lines after the block throw with its
    // name.
    missingId: {
      // The id here is ivBack, not the iv_back used by the search bars, so the layout must declare
      // exactly this id.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = (ImageView) rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rl_collect;
      RelativeLayout collectLayout = (RelativeLayout) rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout shareLayout = (RelativeLayout) rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemDetailBarBinding((RelativeLayout) rootView, ivBack, ivCollect, ivShare,
          collectLayout, shareLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
