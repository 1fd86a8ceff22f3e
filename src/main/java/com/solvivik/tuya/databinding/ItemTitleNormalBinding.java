/*
 * Finds a row's right arrow, subtitle and title views under a LinearLayout root, keeping the root
 * and the two texts. bind walks the children in order and stops at the first absent one, naming it
 * in the exception.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ItemTitleNormalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  public ItemTitleNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightArrowView,
      @NonNull TextView subTitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleNormalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id = R.id.ivRightArrow;
    ImageView rightArrowView = (ImageView) rootView.findViewById(id);
    if (rightArrowView != null) {
      id = R.id.tvSubTitle;
      TextView subTitleView = (TextView) rootView.findViewById(id);
      if (subTitleView != null) {
        id = R.id.tvTitle;
        TextView titleView = (TextView) rootView.findViewById(id);
        if (titleView != null) {
          // Casting the root to LinearLayout throws ClassCastException when bind is given any
          // other view type.
          return new ItemTitleNormalBinding((LinearLayout) rootView, rightArrowView, subTitleView,
              titleView);
        }
      }
    }
    // id is whichever lookup last returned null, so a missing tvTitle yields a message naming
    // tvTitle, after both earlier checks passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
