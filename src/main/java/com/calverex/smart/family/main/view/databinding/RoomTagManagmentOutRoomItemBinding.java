/*
 * Binds a room_tag_managment_out_room_item row, whose add button, room name and count views are
 * found under the root by bind and held as final fields. Both inflate overloads end in bind, so a
 * row built either way has been checked for all three views.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * View binding for {@code R.layout.room_tag_managment_out_room_item}. A room outside the tag, on a room tag's page: its add button, name and tag or device count.
 */
public final class RoomTagManagmentOutRoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvDevNum;

  private RoomTagManagmentOutRoomItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvAdd,
      @NonNull TextView tvRoom,
      @NonNull TextView tvDevNum) {
    this.rootView = rootView;
    this.imvAdd = imvAdd;
    this.tvRoom = tvRoom;
    this.tvDevNum = tvDevNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout parameters; the single add
    // below then attaches it once and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.room_tag_managment_out_room_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagmentOutRoomItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order (imvAdd, tvRoom, then tvDevNum) and stop at the first missing
    // one, so a layout lacking both tvRoom and tvDevNum reports only tvRoom.
    missingId: {
      id = R.id.imvAdd;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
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

      // Reached only when all three views were found; a root that is not a LinearLayout fails this
      // cast.
      return new RoomTagManagmentOutRoomItemBinding((LinearLayout) rootView, imvAdd, tvRoom, tvDevNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
