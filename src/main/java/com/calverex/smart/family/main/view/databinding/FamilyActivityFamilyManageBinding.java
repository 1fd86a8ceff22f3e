/*
 * Gives typed access to the family_activity_family_manage layout: a LinearLayout root with an
 * action bar view, a SwipeMenuRecyclerView and a TextView. Callers either inflate through one of
 * the two overloads or pass an existing root to bind. bind checks the three IDs in order. It
 * returns a binding with all fields set, or throws naming the first ID it did not find.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SwipeMenuRecyclerView srvFamilyList;

  @NonNull
  public final TextView tvAddFamily;

  /**
   * Private, so the only way to get an instance is bind, which rejects null views before calling
   * this.
   */
  private FamilyActivityFamilyManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvFamilyList,
      @NonNull TextView tvAddFamily) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvFamilyList = srvFamilyList;
    this.tvAddFamily = tvAddFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind needs. Attachment
    // happens by hand below.
    View root = inflater.inflate(R.layout.family_activity_family_manage, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // With three lookups in this order, a layout missing both srv_family_list and tv_add_family
    // reports srv_family_list. The break happens before tv_add_family is ever tried.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_family_list;
      SwipeMenuRecyclerView srvFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (srvFamilyList == null) {
        break missingId;
      }

      id = R.id.tv_add_family;
      TextView tvAddFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFamily == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws a ClassCastException otherwise.
      return new FamilyActivityFamilyManageBinding((LinearLayout) rootView, actionBarLayout,
          srvFamilyList, tvAddFamily);
    }
    // Reached only through a break; resolves the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
