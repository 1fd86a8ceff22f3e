/*
 * Maps the fragment_post layout, rooted in a LinearLayout, to typed fields for its app bar,
 * banner, two icons, a scrolling row, an indicator and a ViewPager. inflate produces the tree and
 * passes its root to bind. bind resolves seven children by id in declaration order and fails on
 * the first that is absent. The refresh field is the root layout itself, so the class never looks
 * it up by id.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.solvivik.smart.post.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llScrool;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final ViewPager viewPager;

  private FragmentPostBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull Banner banner, @NonNull ImageView ivAdd, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llScrool, @NonNull MagicIndicator magicIndicator,
      @NonNull LinearLayout refresh, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.ivAdd = ivAdd;
    this.ivSearch = ivSearch;
    this.llScrool = llScrool;
    this.magicIndicator = magicIndicator;
    this.refresh = refresh;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind expects; parent, if
    // non-null, only shapes the layout params. Attaching happens on the next line when asked.
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id still set.
    // For example, with ivSearch missing, the four lookups after it never run and the exception
    // names ivSearch.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = rootView.findViewById(id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_scrool;
      LinearLayout llScrool = rootView.findViewById(id);
      if (llScrool == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than looked up. If every earlier lookup passed but
      // the root is another type, this line throws ClassCastException.
      LinearLayout refresh = (LinearLayout) rootView;

      // viewPager is checked after the cast. A missing viewPager therefore surfaces only once the
      // root type has already been accepted.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentPostBinding((LinearLayout) rootView, appbarLayout, banner, ivAdd, ivSearch,
          llScrool, magicIndicator, refresh, viewPager);
    }
    // getResourceName turns the int id into its package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
