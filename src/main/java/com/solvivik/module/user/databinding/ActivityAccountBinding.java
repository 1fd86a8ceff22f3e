/*
 * Binds activity_account (written from AccountActivity, its one user): a row each for the photo, nickname, user name, gender, birthday, temperature unit, time zone (shown in tvUserId) and account security.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * Each field holds one view of the account screen, found once in bind and then kept final. A view
 * swapped into the tree later is not picked up here; a new binding has to be made from the new
 * root.
 */
public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlProfilePhoto;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final RelativeLayout rlTemperatureUnit;

  @NonNull
  public final TextView tvTemperatureUnit;

  @NonNull
  public final RelativeLayout rlTimeZone;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final RelativeLayout rlAccountAndSecurity;

  /**
   * Views are taken by position, so index k must be the view for the k-th id listed in bind. For
   * example, views[12] is the match for R.id.tv_user_id and becomes tvUserId. Adding, removing or
   * reordering a row means editing both lists together.
   */
  private ActivityAccountBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.rlProfilePhoto = (RelativeLayout) views[0];
    this.ivProfilePhoto = (ImageView) views[1];
    this.rlNickname = (RelativeLayout) views[2];
    this.tvNickname = (TextView) views[3];
    this.tvUserName = (TextView) views[4];
    this.rlSex = (RelativeLayout) views[5];
    this.tvSex = (TextView) views[6];
    this.rlBirthday = (RelativeLayout) views[7];
    this.tvBirthday = (TextView) views[8];
    this.rlTemperatureUnit = (RelativeLayout) views[9];
    this.tvTemperatureUnit = (TextView) views[10];
    this.rlTimeZone = (RelativeLayout) views[11];
    this.tvUserId = (TextView) views[12];
    this.rlAccountAndSecurity = (RelativeLayout) views[13];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind was given, so a caller can pass it to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the root without parent layout params and leaves it
    // detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done by hand below, so that bind always gets the layout's own root and not the
    // parent. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The ids are searched in this order, and their positions decide which field each view lands
    // in through the constructor.
    int[] ids = {R.id.rl_profile_photo, R.id.iv_profile_photo, R.id.rl_nickname, R.id.tv_nickname, R.id.tv_user_name, R.id.rl_sex, R.id.tv_sex, R.id.rl_birthday, R.id.tv_birthday, R.id.rl_temperature_unit, R.id.tv_temperature_unit, R.id.rl_time_zone, R.id.tv_user_id, R.id.rl_account_and_security};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = rootView.findViewById(ids[k]);
      // The first id that is not found stops binding with a NullPointerException that names the
      // resource. For example, a layout without tv_user_id fails here, not later at a use of
      // tvUserId.
      if (views[k] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
      }
    }
    // The cast needs the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ActivityAccountBinding((LinearLayout) rootView, views);
  }
}
