/*
 * Binds the fragment_home layout, whose root is a MySwipeRefreshLayout, to typed fields. It uses
 * the same inflate-then-bind path as the other layout bindings. bind checks every required id in a
 * fixed order and throws on the first one it cannot find, naming it by its resource name. The
 * refresh layout is the root itself rather than a child, so swipeRefreshLayout and rootView are
 * the same object.
 */
package com.example.module_sq_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.module_sq_home.R;
import com.youth.banner.Banner;
import com.solvivik.smart.view.MySwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final MySwipeRefreshLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MySwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvAddEmptyDevice;

  /**
   * Receives views that bind has already resolved and runs no checks of its own; only bind
   * guarantees that every argument was found.
   */
  public FragmentHomeBinding(@NonNull MySwipeRefreshLayout rootView, @NonNull Banner banner,
      @NonNull RecyclerView horizontalRecyclerView, @NonNull RelativeLayout llDevice,
      @NonNull LinearLayout llEmpty, @NonNull MagicIndicator magicIndicator,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvList,
      @NonNull MySwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvAddDevice,
      @NonNull TextView tvAddEmptyDevice, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.llEmpty = llEmpty;
    this.rvList = rvList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvAddDevice = tvAddDevice;
    this.tvAddEmptyDevice = tvAddEmptyDevice;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below with addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the message after a break names the view that
    // was missing.
    int id;
    // Breaking out of this block skips the return and reaches the throw below. For example, if
    // rv_list is absent, the six lookups before it succeed, id equals R.id.rv_list, and the
    // message names it.
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.horizontalRecyclerView;
      RecyclerView horizontalRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.ll_device;
      RelativeLayout llDevice = (RelativeLayout) rootView.findViewById(id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as the refresh layout, so id keeps its
      // previous value and this step can never cause a break.
      MySwipeRefreshLayout swipeRefreshLayout = (MySwipeRefreshLayout) rootView;

      id = R.id.tv_add_device;
      TextView tvAddDevice = (TextView) rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_add_empty_device;
      TextView tvAddEmptyDevice = (TextView) rootView.findViewById(id);
      if (tvAddEmptyDevice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the second cast of the root; a root that is not a MySwipeRefreshLayout would
      // already have failed at the earlier cast.
      return new FragmentHomeBinding((MySwipeRefreshLayout) rootView, banner, horizontalRecyclerView,
          llDevice, llEmpty, magicIndicator, nestedScrollView, rvList, swipeRefreshLayout,
          tvAddDevice, tvAddEmptyDevice, viewPager);
    }
    // Resolves the numeric id to its package:type/entry name, so the exception text names the
    // layout element instead of only a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
