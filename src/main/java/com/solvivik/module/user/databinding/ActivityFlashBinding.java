/*
 * Binds activity_flash, whose RelativeLayout root also serves as rootContainer, together with a
 * background ImageView and several TextViews. inflate creates the layout and passes its root to
 * bind. bind checks each required child in order and throws NullPointerException naming the first
 * id not found. The root is cast without a lookup, so a different root type fails with
 * ClassCastException instead.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  /**
   * The same object as rootView when built through bind.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSkip;

  /**
   * Parameter order mirrors the lookup order in bind, so both must change together.
   */
  public ActivityFlashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout rootContainer, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvSkip, @NonNull TextView tvTryNow) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rootContainer = rootContainer;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the inflated root. A true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. For example, if tvSkip is absent, the block exits with id equal
    // to R.id.tvSkip and the message names it.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // Taken from the root itself, not by id. The cast happens between lookups, so a wrong root
      // type throws ClassCastException before tvLogin is checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      TextView tvTryNow = rootView.findViewById(id);
      if (tvTryNow == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded.
      return new ActivityFlashBinding((RelativeLayout) rootView, ivBg, rootContainer, tvLogin,
          tvRegister, tvSkip, tvTryNow);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
