/*
 * Binds the message tab fragment layout to typed fields: a ConstraintLayout root holding an alarm
 * tip view and a pager. Both inflate methods build the tree and pass the root to bind. bind reuses
 * the root as the container field, looks up the two children in order, and throws naming the first
 * one it cannot find.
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
import com.calverex.smart.message.base.activity.remind.view.AlarmRemindTipView;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FragmentMessageTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout fragmentMessageTab;

  @NonNull
  public final AlarmRemindTipView tvAlarmTip;

  @NonNull
  public final ScrollViewPager vpMessage;

  private FragmentMessageTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentMessageTab, @NonNull AlarmRemindTipView tvAlarmTip,
      @NonNull ScrollViewPager vpMessage) {
    this.rootView = rootView;
    this.fragmentMessageTab = fragmentMessageTab;
    this.tvAlarmTip = tvAlarmTip;
    this.vpMessage = vpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only shapes layout parameters. When it is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTabBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The root is cast before any id is set, so a root of the wrong class throws
    // ClassCastException before any lookup. Each break comes after an assignment to id, which
    // keeps id definitely assigned at the throw.
    missingId: {
      ConstraintLayout fragmentMessageTab = (ConstraintLayout) rootView;

      id = R.id.tvAlarmTip;
      // tvAlarmTip is checked before vp_message, so a layout lacking both reports tvAlarmTip.
      AlarmRemindTipView tvAlarmTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTip == null) {
        break missingId;
      }

      id = R.id.vp_message;
      ScrollViewPager vpMessage = ViewBindings.findChildViewById(rootView, id);
      if (vpMessage == null) {
        break missingId;
      }

      return new FragmentMessageTabBinding((ConstraintLayout) rootView, fragmentMessageTab,
          tvAlarmTip, vpMessage);
    }
    // getResourceName returns the package:type/entry form, so a missing pager yields a message
    // ending in id/vp_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
