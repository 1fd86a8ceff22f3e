/*
 * Binds the problem-type screen: an included top bar, a MagicIndicator tab strip and a ViewPager
 * beneath it. inflate builds the tree unattached and passes it to bind. bind looks up the three
 * ids in order, binds the top bar through HelpCenterTopBinding, and throws naming the first
 * missing id. Otherwise every field is set and non-null.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.solvivik.smart.feedback.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityHelpCenterProblemTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HelpCenterTopBinding helpCenterTop;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityHelpCenterProblemTypeBinding(@NonNull LinearLayout rootView,
      @NonNull HelpCenterTopBinding helpCenterTop, @NonNull MagicIndicator tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.helpCenterTop = helpCenterTop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterProblemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterProblemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that bind
    // always gets the layout root.
    View root = inflater.inflate(R.layout.activity_help_center_problem_type, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterProblemTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each lookup order decides what is reported: if help_center_top is present but tab_layout is
    // not, the exception names tab_layout and viewPager is never checked.
    missingId: {
      id = R.id.help_center_top;
      View helpCenterTop = rootView.findViewById(id);
      if (helpCenterTop == null) {
        break missingId;
      }
      HelpCenterTopBinding binding_helpCenterTop = HelpCenterTopBinding.bind(helpCenterTop);

      id = R.id.tab_layout;
      MagicIndicator tabLayout = (MagicIndicator) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ActivityHelpCenterProblemTypeBinding((LinearLayout) rootView, binding_helpCenterTop,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
