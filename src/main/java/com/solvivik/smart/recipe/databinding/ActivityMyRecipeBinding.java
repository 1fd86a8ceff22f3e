/*
 * Binds the my-recipe layout: a back button, a MagicIndicator tab strip and a ViewPager under a
 * LinearLayout root. inflate builds the layout and passes the root to bind. bind finds the three
 * IDs in order and returns a binding only if all are present. Otherwise it throws a
 * NullPointerException that names the first one missing.
 */
package com.solvivik.smart.recipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.recipe.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyRecipeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only assigns fields. Callers other than bind must supply non-null views themselves, since
   * nothing here checks them.
   */
  public ActivityMyRecipeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull MagicIndicator tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecipeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent afterwards, so attachToParent true
    // with a null parent throws.
    View root = inflater.inflate(R.layout.activity_my_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs here use camelCase names such as ivBack, unlike the snake_case IDs of the other
      // layouts, so they must match the layout exactly.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = (MagicIndicator) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws a ClassCastException.
      return new ActivityMyRecipeBinding((LinearLayout) rootView, ivBack, tabLayout, viewPager);
    }
    // Converts the last ID tried, which is the missing one, into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
