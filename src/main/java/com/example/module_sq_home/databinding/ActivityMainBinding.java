/*
 * Binds the views of the activity_main layout to typed fields, either by inflating that layout or
 * by finding them in a tree that is already inflated. Both inflate overloads end in bind, which
 * looks up every required id in a fixed order. It builds the binding only when all of them are
 * present, and otherwise throws, naming the first missing id. Callers then reach the views through
 * these fields instead of repeated findViewById calls, and getRoot returns the top LinearLayout.
 */
package com.example.module_sq_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.module_sq_home.R;
import com.solvivik.smart.view.CustomViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the passed view to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final RelativeLayout llToolBar;

  @NonNull
  public final PageNavigationView navigation;

  @NonNull
  public final RelativeLayout rlGuide;

  @NonNull
  public final RelativeLayout rlGuide1;

  @NonNull
  public final RelativeLayout rlGuide2;

  @NonNull
  public final RelativeLayout rlGuide3;

  @NonNull
  public final TextView tvGuide1;

  @NonNull
  public final TextView tvGuide2;

  @NonNull
  public final TextView tvGuide3;

  @NonNull
  public final TextView tvWarmReminder;

  @NonNull
  public final View viewLine;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Takes views that bind has already resolved and does no lookup or null check of its own, so
   * only bind guarantees that every argument was actually found.
   */
  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuide1,
      @NonNull ImageView ivGuide2, @NonNull ImageView ivGuide3, @NonNull ImageView ivNotify,
      @NonNull ImageView ivScan, @NonNull RelativeLayout llToolBar,
      @NonNull PageNavigationView navigation, @NonNull RelativeLayout rlGuide,
      @NonNull RelativeLayout rlGuide1, @NonNull RelativeLayout rlGuide2,
      @NonNull RelativeLayout rlGuide3, @NonNull RelativeLayout rlNavigation,
      @NonNull RelativeLayout rlNotify, @NonNull RelativeLayout rlViewpager,
      @NonNull TextView tvGuide1, @NonNull TextView tvGuide2, @NonNull TextView tvGuide3,
      @NonNull TextView tvWarmReminder, @NonNull View viewLine,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.ivNotify = ivNotify;
    this.ivScan = ivScan;
    this.llToolBar = llToolBar;
    this.navigation = navigation;
    this.rlGuide = rlGuide;
    this.rlGuide1 = rlGuide1;
    this.rlGuide2 = rlGuide2;
    this.rlGuide3 = rlGuide3;
    this.tvGuide1 = tvGuide1;
    this.tvGuide2 = tvGuide2;
    this.tvGuide3 = tvGuide3;
    this.tvWarmReminder = tvWarmReminder;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // never done here but by addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so they share the same lookup and error handling.
    return bind(root);
  }

  /**
   * Each cast below fails with ClassCastException if the layout gives that id a different view
   * type.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Any break leaves this block early and falls through to the throw below; the return inside is
    // reached only when every lookup succeeds. For example, if iv_scan is absent, the four checks
    // before it pass, id is R.id.iv_scan at the break, and the exception names that id.
    missingId: {
      id = R.id.iv_guide_1;
      ImageView ivGuide1 = (ImageView) rootView.findViewById(id);
      if (ivGuide1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_2;
      ImageView ivGuide2 = (ImageView) rootView.findViewById(id);
      if (ivGuide2 == null) {
        break missingId;
      }

      id = R.id.iv_guide_3;
      ImageView ivGuide3 = (ImageView) rootView.findViewById(id);
      if (ivGuide3 == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = (ImageView) rootView.findViewById(id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = (ImageView) rootView.findViewById(id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llToolBar;
      RelativeLayout llToolBar = (RelativeLayout) rootView.findViewById(id);
      if (llToolBar == null) {
        break missingId;
      }

      id = R.id.navigation;
      PageNavigationView navigation = (PageNavigationView) rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = (RelativeLayout) rootView.findViewById(id);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rl_guide_1;
      RelativeLayout rlGuide1 = (RelativeLayout) rootView.findViewById(id);
      if (rlGuide1 == null) {
        break missingId;
      }

      id = R.id.rl_guide_2;
      RelativeLayout rlGuide2 = (RelativeLayout) rootView.findViewById(id);
      if (rlGuide2 == null) {
        break missingId;
      }

      id = R.id.rl_guide_3;
      RelativeLayout rlGuide3 = (RelativeLayout) rootView.findViewById(id);
      if (rlGuide3 == null) {
        break missingId;
      }

      id = R.id.rl_navigation;
      RelativeLayout rlNavigation = (RelativeLayout) rootView.findViewById(id);
      if (rlNavigation == null) {
        break missingId;
      }

      id = R.id.rl_notify;
      RelativeLayout rlNotify = (RelativeLayout) rootView.findViewById(id);
      if (rlNotify == null) {
        break missingId;
      }

      id = R.id.rl_viewpager;
      RelativeLayout rlViewpager = (RelativeLayout) rootView.findViewById(id);
      if (rlViewpager == null) {
        break missingId;
      }

      id = R.id.tv_guide_1;
      TextView tvGuide1 = (TextView) rootView.findViewById(id);
      if (tvGuide1 == null) {
        break missingId;
      }

      id = R.id.tv_guide_2;
      TextView tvGuide2 = (TextView) rootView.findViewById(id);
      if (tvGuide2 == null) {
        break missingId;
      }

      id = R.id.tv_guide_3;
      TextView tvGuide3 = (TextView) rootView.findViewById(id);
      if (tvGuide3 == null) {
        break missingId;
      }

      id = R.id.tv_warm_reminder;
      TextView tvWarmReminder = (TextView) rootView.findViewById(id);
      if (tvWarmReminder == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = (CustomViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, ivGuide1, ivGuide2, ivGuide3, ivNotify,
          ivScan, llToolBar, navigation, rlGuide, rlGuide1, rlGuide2, rlGuide3, rlNavigation,
          rlNotify, rlViewpager, tvGuide1, tvGuide2, tvGuide3, tvWarmReminder, viewLine, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // only the first missing view is reported, since lookup stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
