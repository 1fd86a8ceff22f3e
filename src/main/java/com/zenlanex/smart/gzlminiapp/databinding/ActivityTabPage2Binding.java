/*
 * Binds the tab page layout with an AddOnRootView root: a bottom navigation bar, a ViewPager2, a
 * CardView tab container, two FrameLayout plugin containers and a nested
 * ActivityGzlLoadingBinding. inflate builds R.layout.activity_tab_page2 and passes the tree to
 * bind. bind checks children in a fixed order, bottom_nav first and viewPager last, and throws
 * naming the first missing ID. The root is also exposed as loftView, so getRoot() and loftView
 * always refer to the same view.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.panel.common.api.addon.AddOnRootView;

public final class ActivityTabPage2Binding implements ViewBinding {
  @NonNull
  private final AddOnRootView rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ActivityGzlLoadingBinding loadingContainer;

  @NonNull
  public final AddOnRootView loftView;

  @NonNull
  public final CardView miniappTabContainer;

  @NonNull
  public final FrameLayout panelPluginsContainer;

  @NonNull
  public final FrameLayout panelPluginsContainerBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind, once every argument has been found or cast.
   */
  private ActivityTabPage2Binding(@NonNull AddOnRootView rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ActivityGzlLoadingBinding loadingContainer,
      @NonNull AddOnRootView loftView, @NonNull CardView miniappTabContainer,
      @NonNull FrameLayout panelPluginsContainer, @NonNull FrameLayout panelPluginsContainerBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.loadingContainer = loadingContainer;
    this.loftView = loftView;
    this.miniappTabContainer = miniappTabContainer;
    this.panelPluginsContainer = panelPluginsContainer;
    this.panelPluginsContainerBar = panelPluginsContainerBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public AddOnRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent, if given, only supplies layout parameters. The
    // following addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tab_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabPage2Binding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // Each step sets id before its lookup, so break carries the failed ID out of the block.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and escapes without the missing-ID
      // message.
      ActivityGzlLoadingBinding binding_loadingContainer = ActivityGzlLoadingBinding.bind(loadingContainer);

      // Casting the root throws ClassCastException if it is not an AddOnRootView. By this point
      // bottom_nav and loading_container have already passed.
      AddOnRootView loftView = (AddOnRootView) rootView;

      id = R.id.miniapp_tab_container;
      CardView miniappTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniappTabContainer == null) {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabPage2Binding((AddOnRootView) rootView, bottomNav,
          binding_loadingContainer, loftView, miniappTabContainer, panelPluginsContainer,
          panelPluginsContainerBar, viewPager);
    }
    // Example: with only viewPager missing, the five earlier steps succeed, id equals
    // R.id.viewPager, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
