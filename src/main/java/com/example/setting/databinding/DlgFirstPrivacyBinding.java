/*
 * Binds the first-run privacy dialog layout, giving typed access to its agree and disagree buttons
 * and its content text. inflate builds the view tree from the layout and passes it to bind. bind
 * finds the three required children by ID and fails with a NullPointerException naming the first
 * one that is absent.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.example.setting.R;

public final class DlgFirstPrivacyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final AppCompatButton disagreeButton;

  @NonNull
  public final TextView contentView;

  public DlgFirstPrivacyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton agreeButton, @NonNull AppCompatButton disagreeButton,
      @NonNull TextView contentView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgFirstPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgFirstPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation. Attaching happens in the next
    // step, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dlg_first_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgFirstPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run agree, then disagree, then content. Breaking out leaves id at the failed lookup,
    // so if dlg_btn_disagree is missing, the error names it even though the agree button was
    // found.
    missingId: {
      id = R.id.dlg_btn_agree;
      AppCompatButton agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.dlg_btn_disagree;
      AppCompatButton disagreeButton = rootView.findViewById(id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.dlg_tv_content;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The passed root is cast to LinearLayout, so a root of any other type throws
      // ClassCastException once all three children are found.
      return new DlgFirstPrivacyBinding((LinearLayout) rootView, agreeButton, disagreeButton,
          contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
