/*
 * Wraps the activity_register layout, a LinearLayout root holding the next button, the count
 * input, a back button and an included privacy layout. inflate inflates detached, optionally adds
 * the root to the parent, then calls bind. bind finds the four views in order, binds the privacy
 * subtree through LayoutPrivacyBinding and throws a NullPointerException naming the first missing
 * id.
 */
package com.example.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.common.widget.CustomEditText;
import com.example.setting.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final CustomEditText countInput;

  @NonNull
  public final ImageButton backButton;

  /**
   * Binding of the included layout found under id layout_privacy, not the view itself.
   */
  @NonNull
  public final LayoutPrivacyBinding privacy;

  public ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull CustomEditText etCount, @NonNull ImageButton ibtnBack,
      @NonNull LayoutPrivacyBinding viewPrivacy, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.nextButton = btnNext;
    this.countInput = etCount;
    this.backButton = ibtnBack;
    this.privacy = viewPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_count;
      CustomEditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.ibtn_back;
      ImageButton ibtnBack = rootView.findViewById(id);
      if (ibtnBack == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      View viewPrivacy = rootView.findViewById(id);
      if (viewPrivacy == null) {
        break missingId;
      }
      // The privacy subtree is bound only after its root view is found; the nested bind handles
      // the views inside it.
      LayoutPrivacyBinding binding_viewPrivacy = LayoutPrivacyBinding.bind(viewPrivacy);

      // The root is passed as root without a lookup. A layout root other than LinearLayout throws
      // ClassCastException here, after all four views were found.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityRegisterBinding((LinearLayout) rootView, btnNext, etCount, ibtnBack,
          binding_viewPrivacy, root);
    }
    // getResourceName gives package:type/entry form, so a missing layout_privacy yields a message
    // ending in id/layout_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
