/*
 * Binds activity_code_input, a screen with a LinearLayout root that holds a
 * VerificationCodeInputView, a description TextView and an included toolbar. bind looks up each
 * required view in order. The toolbar is found by the id on its root and wrapped in its own
 * ToolBarBinding, so its children are reached through that nested binding rather than directly.
 * Any missing id stops binding with a NullPointerException naming it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.user.R;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityCodeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VerificationCodeInputView codeView;

  /**
   * Nested binding for the included toolbar layout, built from the view with id R.id.toolbar.
   */
  @NonNull
  public final ToolBarBinding toolBar;

  @NonNull
  public final TextView tvCodeDes;

  public ActivityCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeInputView codeView, @NonNull ToolBarBinding toolBar,
      @NonNull TextView tvCodeDes) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.toolBar = toolBar;
    this.tvCodeDes = tvCodeDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup. If codeView is absent, the block exits at once with id equal
      // to R.id.codeView.
      id = R.id.codeView;
      VerificationCodeInputView codeView = rootView.findViewById(id);
      if (codeView == null) {
        break missingId;
      }

      // The included layout is located by the id on its root. The field is named toolBar, while
      // the id is toolbar.
      id = R.id.toolbar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Passes the toolbar's own child lookups to ToolBarBinding.bind. This runs before tvCodeDes
      // is checked.
      ToolBarBinding binding_toolBar = ToolBarBinding.bind(toolBar);

      id = R.id.tvCodeDes;
      TextView tvCodeDes = rootView.findViewById(id);
      if (tvCodeDes == null) {
        break missingId;
      }

      // Reached only after all three lookups and the nested bind have completed.
      return new ActivityCodeInputBinding((LinearLayout) rootView, codeView, binding_toolBar,
          tvCodeDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
