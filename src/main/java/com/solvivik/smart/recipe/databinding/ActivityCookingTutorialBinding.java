/*
 * Binds the cooking-tutorial layout: a header image and title, a RelativeLayout container, a
 * MagicIndicator tab strip and a ViewPager. inflate creates the tree and hands its root to bind.
 * bind resolves each ID in turn and builds the binding only when all five are present; otherwise
 * it throws, naming the first ID it could not resolve.
 */
package com.solvivik.smart.recipe.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.recipe.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCookingTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCookingTutorial;

  /**
   * Resolved from the ID ll_scrool, which differs from the field name. Both must stay in step when
   * the layout changes.
   */
  @NonNull
  public final RelativeLayout scrollLayout;

  /**
   * A MagicIndicator and not a platform tab widget, so the view under this ID in the layout must
   * be of that type or the cast in bind fails.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final TextView tvCookingTutorial;

  @NonNull
  public final ViewPager viewPager;

  public ActivityCookingTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCookingTutorial, @NonNull RelativeLayout scrollLayout,
      @NonNull MagicIndicator tabLayout, @NonNull TextView tvCookingTutorial,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivCookingTutorial = ivCookingTutorial;
    this.scrollLayout = scrollLayout;
    this.tabLayout = tabLayout;
    this.tvCookingTutorial = tvCookingTutorial;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCookingTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCookingTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits until after inflation; attachToParent
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_cooking_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCookingTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cooking_tutorial;
      ImageView ivCookingTutorial = (ImageView) rootView.findViewById(id);
      if (ivCookingTutorial == null) {
        break missingId;
      }

      // The lookup uses ll_scrool, and the result must be a RelativeLayout or the cast throws a
      // ClassCastException.
      id = R.id.ll_scrool;
      RelativeLayout scrollLayout = (RelativeLayout) rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = (MagicIndicator) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cooking_tutorial;
      TextView tvCookingTutorial = (TextView) rootView.findViewById(id);
      if (tvCookingTutorial == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The casts of the root and of each child assume the layout's declared types. A mismatch
      // throws a ClassCastException, not the missing-view error below.
      return new ActivityCookingTutorialBinding((LinearLayout) rootView, ivCookingTutorial,
          scrollLayout, tabLayout, tvCookingTutorial, viewPager);
    }
    // Reached only by a break. id holds the ID that could not be found, and its resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
