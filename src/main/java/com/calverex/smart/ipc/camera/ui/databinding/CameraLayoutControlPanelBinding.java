/*
 * Binds the camera_layout_control_panel layout: a RelativeLayout root containing a
 * ScrollViewPager, a PagerSlidingTabStrip, a FrameLayout top bar and a plain View divider. bind
 * looks up four ids, reuses the root itself as rlNp, then builds the binding. The first null
 * lookup ends in a NullPointerException naming that id. inflate is the usual entry point that
 * produces the root for bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.view.PagerSlidingTabStrip;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class CameraLayoutControlPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip pagerSlidingTab;

  /**
   * Not looked up: bind assigns the root here, so rlNp and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast and any view class is
   * accepted under v_line.
   */
  @NonNull
  public final View vLine;

  private CameraLayoutControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollViewPager pager, @NonNull PagerSlidingTabStrip pagerSlidingTab,
      @NonNull RelativeLayout rlNp, @NonNull FrameLayout topBar, @NonNull View vLine) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerSlidingTab = pagerSlidingTab;
    this.rlNp = rlNp;
    this.topBar = topBar;
    this.vLine = vLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for LayoutParams at inflation; when attachToParent is true it must not
    // be null.
    View root = inflater.inflate(R.layout.camera_layout_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The order is pager, pager_sliding_tab, top_bar, v_line; for example, if top_bar is missing,
    // id holds R.id.top_bar at the break and v_line is never looked up.
    missingId: {
      id = R.id.pager;
      ScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_sliding_tab;
      PagerSlidingTabStrip pagerSlidingTab = ViewBindings.findChildViewById(rootView, id);
      if (pagerSlidingTab == null) {
        break missingId;
      }

      // No lookup or null check here; a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelBinding((RelativeLayout) rootView, pager, pagerSlidingTab,
          rlNp, topBar, vLine);
    }
    // Converts the id left by the failing lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
