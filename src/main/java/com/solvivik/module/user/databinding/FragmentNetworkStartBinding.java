/*
 * Turns the fragment_network_start layout into a view tree and holds its LinearLayout root and a
 * single start button. bind requires that button to exist and throws otherwise, and both inflate
 * methods go through bind.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class FragmentNetworkStartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnStart;

  public FragmentNetworkStartBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent by hand only if attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_network_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkStartBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the block breaks only when btnStart is missing, so the error
    // always names that ID.
    missingId: {
      id = R.id.btnStart;
      AppCompatButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      // Any root type other than LinearLayout throws ClassCastException at this cast.
      return new FragmentNetworkStartBinding((LinearLayout) rootView, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
