/*
 * Binds the room_tag_manager_room_name_item row: bind finds the tvDesc text view under a given
 * root and wraps the pair, and each inflate overload inflates the layout and passes its root to
 * bind. The one-argument inflate leaves the row without a parent, so its layout parameters come
 * from whatever adds it later.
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

/**
 * View binding for {@code R.layout.room_tag_manager_room_name_item}. The header row of a room tag's page: which rooms the tag holds.
 */
public final class RoomTagManagerRoomNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  private RoomTagManagerRoomNameItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_tag_manager_room_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagManagerRoomNameItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so breaking out of this block leaves the id of the missing
    // view for the error below.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new RoomTagManagerRoomNameItemBinding((LinearLayout) rootView, tvDesc);
    }
    // getResourceName gives the full package:id/tvDesc form, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
