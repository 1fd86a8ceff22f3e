/*
 * Turns the room group row layout into typed references: the LinearLayout root, the rooms list and
 * the tag title. inflate inflates without attaching, adds the root to the parent itself when
 * asked, and then goes through bind, which checks that both views exist.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

/** Typed references to the views of config_item_sub_select_room_group: a tag's title and its rooms. */
public final class ConfigItemSubSelectRoomGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvRooms;

  @NonNull
  public final TextView tvTagTitle;

  private ConfigItemSubSelectRoomGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvRooms,
      @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.rcvRooms = rcvRooms;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemSubSelectRoomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row's own root rather than the parent, and bind
    // needs that root as the LinearLayout.
    View root = inflater.inflate(R.layout.config_item_sub_select_room_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemSubSelectRoomGroupBinding bind(@NonNull View rootView) {
    // findChildViewById looks only among rootView's descendants, not at rootView itself.
    RecyclerView rcvRooms = ViewBindings.findChildViewById(rootView, R.id.rcvRooms);
    TextView tvTagTitle = ViewBindings.findChildViewById(rootView, R.id.tvTagTitle);
    if (rcvRooms == null || tvTagTitle == null) {
      // The message names one missing id; rcvRooms is named first when both are absent.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(rcvRooms == null ? R.id.rcvRooms : R.id.tvTagTitle)));
    }
    // The cast holds only while the layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ConfigItemSubSelectRoomGroupBinding((LinearLayout) rootView, rcvRooms, tvTagTitle);
  }
}
