/*
 * Holds typed references to the views of the update name layout, whose root is a ConstraintLayout.
 * Its views are an action bar, a room name edit field, and a recommended rooms area with a list
 * and two texts. inflate builds the views and forwards the root to bind, which looks up the six
 * required children one by one in a fixed order. The private constructor runs only after all six
 * are found, so the public fields are never null. The first absent child stops bind with a
 * NullPointerException that names its resource id.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class FamilyActivityUpdateNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CleanEditText etRoomName;

  @NonNull
  public final LinearLayout llRecommendRooms;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final TextView tvPrefixTip;

  @NonNull
  public final TextView tvRecommend;

  private FamilyActivityUpdateNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CleanEditText etRoomName,
      @NonNull LinearLayout llRecommendRooms, @NonNull RecyclerView rvRoomList,
      @NonNull TextView tvPrefixTip, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etRoomName = etRoomName;
    this.llRecommendRooms = llRecommendRooms;
    this.rvRoomList = rvRoomList;
    this.tvPrefixTip = tvPrefixTip;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always gets the layout
    // root. Attaching with true needs parent to be non-null.
    View root = inflater.inflate(R.layout.family_activity_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      // The view is returned already typed as CleanEditText. If a view with this id exists but has
      // another type, the assignment throws ClassCastException rather than yielding null.
      CleanEditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.ll_recommend_rooms;
      LinearLayout llRecommendRooms = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendRooms == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_prefix_tip;
      TextView tvPrefixTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefixTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // getRoot is typed as ConstraintLayout to match this cast, so a change to the layout root's
      // type must change both.
      return new FamilyActivityUpdateNameBinding((ConstraintLayout) rootView, actionBarLayout,
          etRoomName, llRecommendRooms, rvRoomList, tvPrefixTip, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
