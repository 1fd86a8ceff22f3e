/*
 * Looks up a title row's arrow image and two text views under a LinearLayout root and keeps the
 * root and both texts. bind checks each child in a fixed order and reports the first missing one
 * by resource name.
 */
package com.solvivik.tuya.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class ItemTitleBoldNormalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  public ItemTitleBoldNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rightArrowView, @NonNull TextView subTitleView,
      @NonNull TextView titleView) {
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
  public static ItemTitleBoldNormalBinding bind(@NonNull View rootView) {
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
          // The root cast throws ClassCastException if the bound view is not a LinearLayout.
          return new ItemTitleBoldNormalBinding((LinearLayout) rootView, rightArrowView,
              subTitleView, titleView);
        }
      }
    }
    // id still holds the lookup that failed; if tvSubTitle is missing, the message names
    // tvSubTitle and tvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
