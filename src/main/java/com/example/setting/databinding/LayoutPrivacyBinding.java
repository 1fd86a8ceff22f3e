/*
 * Binds an already inflated privacy-consent row and exposes its agree checkbox and privacy text.
 * There is no inflate method here, so callers must pass an existing tree to bind, which requires
 * both children to be present.
 */
package com.example.setting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.example.setting.R;

public final class LayoutPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView privacyText;

  public LayoutPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox agreeCheckBox, @NonNull TextView privacyView) {
    this.rootView = rootView;
    this.checkBox = agreeCheckBox;
    this.privacyText = privacyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up before the text view. A break leaves id at the failing lookup, so
    // getResourceName below reports exactly that view.
    missingId: {
      id = R.id.ivAgree;
      AppCompatCheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView privacyView = rootView.findViewById(id);
      if (privacyView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after both children
      // were found.
      return new LayoutPrivacyBinding((LinearLayout) rootView, agreeCheckBox, privacyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
