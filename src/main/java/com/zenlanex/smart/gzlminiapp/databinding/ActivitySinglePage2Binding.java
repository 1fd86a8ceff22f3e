/*
 * Binds the single-page layout whose root is an AddOnRootView. inflate builds
 * R.layout.activity_single_page2, and bind collects three direct lookups plus a nested
 * ActivityGzlLoadingBinding for the loading_container subtree. The root is exposed both through
 * getRoot and as loftView. bind throws on the first missing ID, so a returned binding never holds
 * a null field.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.panel.common.api.addon.AddOnRootView;

public final class ActivitySinglePage2Binding implements ViewBinding {
  @NonNull
  private final AddOnRootView rootView;

  /**
   * A whole nested binding rather than a View; the loading views are reached through this object's
   * own fields.
   */
  @NonNull
  public final ActivityGzlLoadingBinding loadingContainer;

  /**
   * Same object as getRoot(), filled by casting the root rather than by ID lookup.
   */
  @NonNull
  public final AddOnRootView loftView;

  @NonNull
  public final CardView miniappContainer;

  @NonNull
  public final FrameLayout panelPluginsContainer;

  @NonNull
  public final FrameLayout panelPluginsContainerBar;

  private ActivitySinglePage2Binding(@NonNull AddOnRootView rootView,
      @NonNull ActivityGzlLoadingBinding loadingContainer, @NonNull AddOnRootView loftView,
      @NonNull CardView miniappContainer, @NonNull FrameLayout panelPluginsContainer,
      @NonNull FrameLayout panelPluginsContainerBar) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loftView = loftView;
    this.miniappContainer = miniappContainer;
    this.panelPluginsContainer = panelPluginsContainer;
    this.panelPluginsContainerBar = panelPluginsContainerBar;
  }

  @Override
  @NonNull
  public AddOnRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinglePage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinglePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. parent must be non-null if attachToParent is true, since addView
    // is then called on it.
    View root = inflater.inflate(R.layout.activity_single_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinglePage2Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    missingId: {
      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Hands the loading subtree to its own bind. Any exception thrown there propagates directly
      // and bypasses the missing-ID message below.
      ActivityGzlLoadingBinding binding_loadingContainer = ActivityGzlLoadingBinding.bind(loadingContainer);

      // Throws ClassCastException if the layout root is not an AddOnRootView. This happens after
      // loading_container has already been found and bound.
      AddOnRootView loftView = (AddOnRootView) rootView;

      id = R.id.miniapp_container;
      CardView miniappContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniappContainer == null) {
        break missingId;
      }

      id = R.id.panel_plugins_container;
      FrameLayout panelPluginsContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelPluginsContainer == null) {
        break missingId;
      }

      id = R.id.panel_plugins_container_bar;
      FrameLayout panelPluginsContainerBar = ViewBindings.findChildViewById(rootView, id);
      if (panelPluginsContainerBar == null) {
        break missingId;
      }

      return new ActivitySinglePage2Binding((AddOnRootView) rootView, binding_loadingContainer,
          loftView, miniappContainer, panelPluginsContainer, panelPluginsContainerBar);
    }
    // id still holds the failed ID, for example R.id.panel_plugins_container_bar if only that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
