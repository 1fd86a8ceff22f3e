/*
 * Binds the roomtag_managment_room_item row of the family's room list and exposes four views:
 * imvremove, tvRoom, tvDevNum and the touch area rlTouch. The inflate overloads inflate the layout
 * and pass its root to bind, which either returns a binding with every view found or throws.
 */
package com.calverex.smart.family.main.view.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.roomtag_managment_room_item}. A room of the family's room list: its remove button, name, device count and drag handle.
 */
public final class RoomtagManagmentRoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvremove;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvDevNum;

  @NonNull
  public final RelativeLayout rlTouch;

  private RoomtagManagmentRoomItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvremove,
      @NonNull TextView tvRoom,
      @NonNull TextView tvDevNum,
      @NonNull RelativeLayout rlTouch) {
    this.rootView = rootView;
    this.imvremove = imvremove;
    this.tvRoom = tvRoom;
    this.tvDevNum = tvDevNum;
    this.rlTouch = rlTouch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row gets no layout parameters from one; use the three-argument
    // form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.roomtag_managment_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomtagManagmentRoomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in a fixed order (imvremove, tvRoom, tvDevNum, rlTouch), and the first one that
      // returns null ends the block with its id still held in id.
      id = R.id.imvremove;
      ImageView imvremove = ViewBindings.findChildViewById(rootView, id);
      if (imvremove == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvDevNum;
      TextView tvDevNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNum == null) {
        break missingId;
      }

      id = R.id.rlTouch;
      RelativeLayout rlTouch = ViewBindings.findChildViewById(rootView, id);
      if (rlTouch == null) {
        break missingId;
      }

      // Every view was found by this point; the root itself must be a LinearLayout for this cast
      // to succeed.
      return new RoomtagManagmentRoomItemBinding((LinearLayout) rootView, imvremove, tvRoom, tvDevNum, rlTouch);
    }
    // The error names the missing view by its resource name, such as one ending in id/tvDevNum,
    // rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
