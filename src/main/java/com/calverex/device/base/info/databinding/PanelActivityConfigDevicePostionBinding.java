/*
 * Binds the panel_activity_config_device_postion layout, exposing six child views of its
 * RelativeLayout root: an action bar view, an image, a LinearLayout, a RecyclerView and two text
 * views. inflate creates the hierarchy and hands it to bind. bind resolves the six IDs one after
 * another, creating the binding only after every lookup succeeds. At the first failure it throws a
 * NullPointerException carrying that view's resource name.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelActivityConfigDevicePostionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivLvNoneImage;

  @NonNull
  public final LinearLayout llNoRoom;

  @NonNull
  public final RecyclerView rvRecyclerRooms;

  @NonNull
  public final TextView tvActionBarLayoutSplit;

  @NonNull
  public final TextView tvNoneContent;

  /**
   * The constructor is private and is called only from bind, after all six lookups returned
   * non-null, so none of these final fields can hold null.
   */
  private PanelActivityConfigDevicePostionBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivLvNoneImage,
      @NonNull LinearLayout llNoRoom, @NonNull RecyclerView rvRecyclerRooms,
      @NonNull TextView tvActionBarLayoutSplit, @NonNull TextView tvNoneContent) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLvNoneImage = ivLvNoneImage;
    this.llNoRoom = llNoRoom;
    this.rvRecyclerRooms = rvRecyclerRooms;
    this.tvActionBarLayoutSplit = tvActionBarLayoutSplit;
    this.tvNoneContent = tvNoneContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned root as the layout's own root, which
    // bind casts. When attachToParent is true, the root is added to parent afterwards, so parent
    // must not be null then.
    View root = inflater.inflate(R.layout.panel_activity_config_device_postion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityConfigDevicePostionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // IDs are checked in this fixed order: action_bar_layout, iv_lv_none_image, ll_no_room,
      // rv_recycler_rooms, tv_action_bar_layout_split, tv_none_content. With ll_no_room and
      // tv_none_content both absent, the message names ll_no_room, because the lookup stops there.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_lv_none_image;
      ImageView ivLvNoneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLvNoneImage == null) {
        break missingId;
      }

      id = R.id.ll_no_room;
      LinearLayout llNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (llNoRoom == null) {
        break missingId;
      }

      id = R.id.rv_recycler_rooms;
      RecyclerView rvRecyclerRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerRooms == null) {
        break missingId;
      }

      id = R.id.tv_action_bar_layout_split;
      TextView tvActionBarLayoutSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarLayoutSplit == null) {
        break missingId;
      }

      id = R.id.tv_none_content;
      TextView tvNoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. Another root type throws
      // ClassCastException even with all six children present.
      return new PanelActivityConfigDevicePostionBinding((RelativeLayout) rootView,
          actionBarLayout, ivLvNoneImage, llNoRoom, rvRecyclerRooms, tvActionBarLayoutSplit,
          tvNoneContent);
    }
    // id is assigned before every lookup, so it always matches the failed lookup. getResourceName
    // throws Resources.NotFoundException for an ID unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
