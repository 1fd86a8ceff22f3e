/*
 * Binds a layout with a RelativeLayout root to four required TextViews: cancel, confirm, subtitle
 * and title. bind looks each one up under the root in turn and builds the binding only when all
 * four are found. The first view that is missing ends the search and is named in a
 * NullPointerException.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.recipe.R;

public final class StartCookingTopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComfirm;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public StartCookingTopBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvComfirm, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvComfirm = tvComfirm;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartCookingTopBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // For example, if tv_sub_title is absent, tv_cancel and tv_comfirm have already been found,
    // but the error names tv_sub_title.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_comfirm;
      TextView tvComfirm = rootView.findViewById(id);
      if (tvComfirm == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new StartCookingTopBinding((RelativeLayout) rootView, tvCancel, tvComfirm, tvSubTitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
