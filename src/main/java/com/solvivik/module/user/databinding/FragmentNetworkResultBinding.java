/*
 * Turns the fragment_network_result layout into a view tree and holds its RelativeLayout root, a
 * confirm button, a state image and a description text view as final fields. Both inflate methods
 * delegate to bind. bind resolves the three children by ID and throws before construction if any
 * is absent.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class FragmentNetworkResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final ImageView ivCheckResultState;

  @NonNull
  public final TextView tvDes;

  public FragmentNetworkResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull ImageView ivCheckResultState,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivCheckResultState = ivCheckResultState;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater. When attachToParent is true, the method adds it
    // itself, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_network_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkResultBinding bind(@NonNull View rootView) {
    int id;
    // btnConfirm, ivCheckResultState and tvDes are checked in that order. id keeps the ID of the
    // current lookup, so a break leaves the missing view's ID for the error below.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivCheckResultState;
      ImageView ivCheckResultState = rootView.findViewById(id);
      if (ivCheckResultState == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException rather than the
      // missing-view error.
      return new FragmentNetworkResultBinding((RelativeLayout) rootView, btnConfirm,
          ivCheckResultState, tvDes);
    }
    // getResourceName gives the package:type/entry form. For example, an absent tvDes produces a
    // name ending in id/tvDes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
