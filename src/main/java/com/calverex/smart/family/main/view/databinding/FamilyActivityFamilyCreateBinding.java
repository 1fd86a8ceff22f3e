/*
 * Gives typed access to the family_activity_family_create layout: a LinearLayout root holding an
 * action bar view and a SwipeMenuRecyclerView. Inflating through either overload ends in bind.
 * bind finds both children by ID, throws naming the first one not found, and otherwise builds the
 * binding through the private constructor.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Non-null after bind; the field keeps the project's swipe-menu type rather than a plain
   * RecyclerView.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvRoomList;

  private FamilyActivityFamilyCreateBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView rvRoomList) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.rvRoomList = rvRoomList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root for bind. A given parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.family_activity_family_create, parent, false);
    // parent must be non-null here, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyCreateBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id holding the missing ID. For example, if only rv_room_list
    // is absent, the first lookup passes and the message names rv_room_list.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      SwipeMenuRecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws a ClassCastException for any other root
      // type.
      return new FamilyActivityFamilyCreateBinding((LinearLayout) rootView, actionBarLayout,
          rvRoomList);
    }
    // Runs only after a break and turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
