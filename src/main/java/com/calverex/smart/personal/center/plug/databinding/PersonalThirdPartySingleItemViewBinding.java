/*
 * Binds the personal_third_party_single_item_view layout, rooted in a ConstraintLayout, to typed
 * references for a ThingBadge, two TextViews and a Fresco SimpleDraweeView. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up each child by id and
 * returns a binding holding all of them, or throws naming the first id it could not find. Callers
 * then reach the children through the public final fields and the root through getRoot.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;

public final class PersonalThirdPartySingleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  private PersonalThirdPartySingleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingBadge badge, @NonNull TextView ivArrow, @NonNull SimpleDraweeView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, while false leaves attaching
    // to the addView below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_third_party_single_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartySingleItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, which skips
    // the return; if badge and iv_arrow are found but iv_icon is not, the exception names the
    // iv_icon resource.
    missingId: {
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown even when every child was found.
      return new PersonalThirdPartySingleItemViewBinding((ConstraintLayout) rootView, badge,
          ivArrow, ivIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
