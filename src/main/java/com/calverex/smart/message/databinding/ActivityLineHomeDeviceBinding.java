/*
 * Binds the line home device screen layout to typed fields: a ConstraintLayout root holding an
 * action bar, a tab strip and a pager. Callers go through inflate, which forwards the new root to
 * bind, or call bind on a tree they already have. bind checks the three children in order and
 * either returns the filled holder or throws naming the first absent id. No public field refers to
 * the root; it is reachable only through getRoot.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;

public final class ActivityLineHomeDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final PagerTab pagerSlidingTab;

  @NonNull
  public final ScrollViewPager vpLineDeviceViewpager;

  private ActivityLineHomeDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull PagerTab pagerSlidingTab,
      @NonNull ScrollViewPager vpLineDeviceViewpager) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.pagerSlidingTab = pagerSlidingTab;
    this.vpLineDeviceViewpager = vpLineDeviceViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and without a parent, so the root has no layout parameters until a
   * container supplies them.
   */
  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false only shapes layout parameters. When attachToParent is true,
    // the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_line_home_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run action bar, then tab strip, then pager. If pager_sliding_tab and
   * vp_line_device_viewpager were both absent, id would stay at R.id.pager_sliding_tab, and only
   * that name would be reported.
   */
  @NonNull
  public static ActivityLineHomeDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      PagerTab pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      id = R.id.vp_line_device_viewpager;
      ScrollViewPager vpLineDeviceViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpLineDeviceViewpager == null) {
        break missingId;
      }

      // The root is cast only here, after all three children were found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this point rather than earlier.
      return new ActivityLineHomeDeviceBinding((ConstraintLayout) rootView, actionBarLayout,
          pagerSlidingTab, vpLineDeviceViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
