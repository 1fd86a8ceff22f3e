/*
 * View binding for personal_item_welfare_banner: a CardView root with a background image and title
 * and subtitle text views. bind resolves the three children and builds the binding only if all of
 * them are present. Otherwise it throws, naming the resource of the first one missing.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;

public final class PersonalItemWelfareBannerBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivWelfareBg;

  @NonNull
  public final TextView tvWelfareSubtitle;

  @NonNull
  public final TextView tvWelfareTitle;

  private PersonalItemWelfareBannerBinding(@NonNull CardView rootView,
      @NonNull ImageView ivWelfareBg, @NonNull TextView tvWelfareSubtitle,
      @NonNull TextView tvWelfareTitle) {
    this.rootView = rootView;
    this.ivWelfareBg = ivWelfareBg;
    this.tvWelfareSubtitle = tvWelfareSubtitle;
    this.tvWelfareTitle = tvWelfareTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemWelfareBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemWelfareBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and adding to it is done below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_item_welfare_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemWelfareBannerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported.
    int id;
    // Each null result breaks out of this labeled block with id still holding that lookup's id,
    // while reaching the end of the block returns the binding. For example, if the subtitle is
    // absent, id equals R.id.tv_welfare_subtitle at the break and the title is never looked up.
    missingId: {
      id = R.id.iv_welfare_bg;
      ImageView ivWelfareBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWelfareBg == null) {
        break missingId;
      }

      id = R.id.tv_welfare_subtitle;
      TextView tvWelfareSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_welfare_title;
      TextView tvWelfareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareTitle == null) {
        break missingId;
      }

      return new PersonalItemWelfareBannerBinding((CardView) rootView, ivWelfareBg,
          tvWelfareSubtitle, tvWelfareTitle);
    }
    // getResourceName turns the stored id into its name for the message, and this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
