/*
 * Binds the tab page layout whose root is a LoftView to a bottom navigation bar, a ViewPager2, a
 * CardView tab container and a nested ActivityGzlLoadingBinding. inflate creates
 * R.layout.activity_tab_page, and bind resolves the children in field order, throwing on the first
 * missing ID. Unlike the AddOnRootView tab binding, it has no plugin containers; loftView is the
 * root itself.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.uibizcomponents.pull.ui.LoftView;

public final class ActivityTabPageBinding implements ViewBinding {
  @NonNull
  private final LoftView rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ActivityGzlLoadingBinding loadingContainer;

  @NonNull
  public final LoftView loftView;

  @NonNull
  public final CardView miniappTabContainer;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: bind is the only caller and passes only non-null views.
   */
  private ActivityTabPageBinding(@NonNull LoftView rootView, @NonNull BottomNavigationView bottomNav,
      @NonNull ActivityGzlLoadingBinding loadingContainer, @NonNull LoftView loftView,
      @NonNull CardView miniappTabContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.loadingContainer = loadingContainer;
    this.loftView = loftView;
    this.miniappTabContainer = miniappTabContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LoftView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only provides layout parameters here. With attachToParent true, it
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabPageBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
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
      // Wraps the found loading_container in its own binding; exceptions from that call bypass the
      // missing-ID path.
      ActivityGzlLoadingBinding binding_loadingContainer = ActivityGzlLoadingBinding.bind(loadingContainer);

      // Throws ClassCastException if the root is not a LoftView.
      LoftView loftView = (LoftView) rootView;

      id = R.id.miniapp_tab_container;
      CardView miniappTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniappTabContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabPageBinding((LoftView) rootView, bottomNav, binding_loadingContainer,
          loftView, miniappTabContainer, viewPager);
    }
    // Example: with miniapp_tab_container absent, bottom_nav and loading_container pass, then id
    // names miniapp_tab_container in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
