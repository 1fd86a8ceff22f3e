/*
 * The last voiceprint step: naming it, with the confirm button.
 */
package com.solvivik.smart.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.device.R;

/**
 * Binds the nickname layout and keeps the confirm button with ID btn_confirm.
 */
public final class FragmentSetNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Reached only from bind, after btn_confirm was found.
   */
  private FragmentSetNicknameBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and detached, so the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides LayoutParams. addView below attaches on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNicknameBinding bind(@NonNull View rootView) {
    int id;
    // A missing btn_confirm breaks out with id set to it, ending in the exception below.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSetNicknameBinding((LinearLayout) rootView, btnConfirm);
    }
    // The message carries the full resource name of btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
