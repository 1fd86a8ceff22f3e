/*
 * Binds the family_layout_share_invite_member layout: a ConstraintLayout root with a RecyclerView
 * and two role TextViews. bind resolves rcvShareWay, tvRoleName and tvRoleTitle in that order and
 * builds the binding only when all three exist. This class sets no adapter or layout manager on
 * the RecyclerView; it only holds the reference.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyLayoutShareInviteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvShareWay;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvRoleTitle;

  private FamilyLayoutShareInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvShareWay, @NonNull TextView tvRoleName,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.rcvShareWay = rcvShareWay;
    this.tvRoleName = tvRoleName;
    this.tvRoleTitle = tvRoleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root the parent's layout
    // params, yet still returns the root itself, which bind relies on.
    View root = inflater.inflate(R.layout.family_layout_share_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it survives the break and still holds the id
    // whose lookup failed.
    int id;
    missingId: {
      id = R.id.rcvShareWay;
      RecyclerView rcvShareWay = ViewBindings.findChildViewById(rootView, id);
      if (rcvShareWay == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      return new FamilyLayoutShareInviteMemberBinding((ConstraintLayout) rootView, rcvShareWay,
          tvRoleName, tvRoleTitle);
    }
    // For example, a layout lacking tvRoleName fails at the second lookup, and tvRoleTitle is then
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
