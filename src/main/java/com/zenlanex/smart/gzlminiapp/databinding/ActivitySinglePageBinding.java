/*
 * Binds the single-page layout whose root is a LoftView, exposing one CardView, a nested
 * ActivityGzlLoadingBinding, and the root itself under two names. inflate builds
 * R.layout.activity_single_page, and bind performs the lookups, throwing on the first missing ID.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView;

public final class ActivitySinglePageBinding implements ViewBinding {
  @NonNull
  private final LoftView rootView;

  @NonNull
  public final ActivityGzlLoadingBinding loadingContainer;

  /**
   * Same object as getRoot(), obtained by casting the root view.
   */
  @NonNull
  public final LoftView loftView;

  @NonNull
  public final CardView miniappContainer;

  private ActivitySinglePageBinding(@NonNull LoftView rootView,
      @NonNull ActivityGzlLoadingBinding loadingContainer, @NonNull LoftView loftView,
      @NonNull CardView miniappContainer) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loftView = loftView;
    this.miniappContainer = miniappContainer;
  }

  @Override
  @NonNull
  public LoftView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, and attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_single_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePageBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    missingId: {
      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // The nested bind receives the found loading_container view. Failures inside it propagate as
      // thrown and skip the missing-ID message.
      ActivityGzlLoadingBinding binding_loadingContainer = ActivityGzlLoadingBinding.bind(loadingContainer);

      // Throws ClassCastException here if the layout root is not a LoftView.
      LoftView loftView = (LoftView) rootView;

      id = R.id.miniapp_container;
      CardView miniappContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniappContainer == null) {
        break missingId;
      }

      return new ActivitySinglePageBinding((LoftView) rootView, binding_loadingContainer, loftView,
          miniappContainer);
    }
    // Only two IDs can reach this point: loading_container or miniapp_container, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
