/*
 * Binds the room management layout's action bar, swipe room list and add-room text to typed
 * fields. inflate builds the views from the layout and hands the root to bind. bind checks the
 * three children in order and constructs the object only when all are present. The root itself is
 * kept privately and exposed through getRoot as a LinearLayout.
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

public final class FamilyActivityRoomManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final SwipeMenuRecyclerView srvRoomList;

  @NonNull
  public final TextView tvAddRoom;

  private FamilyActivityRoomManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvRoomList,
      @NonNull TextView tvAddRoom) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvRoomList = srvRoomList;
    this.tvAddRoom = tvAddRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater so that bind always receives the
    // layout root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.family_activity_room_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityRoomManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_room_list;
      SwipeMenuRecyclerView srvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (srvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_add_room;
      TextView tvAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRoom == null) {
        break missingId;
      }

      // bind expects the layout root itself, and rootView must be a LinearLayout or the cast
      // fails.
      return new FamilyActivityRoomManageBinding((LinearLayout) rootView, actionBarLayout,
          srvRoomList, tvAddRoom);
    }
    // Turns the numeric id of the first missing child into its resource name. For example, a
    // missing srv_room_list reports that entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
