/*
 * Binds the personal_info_card_view layout, a ConstraintLayout root holding a badge, a content
 * TextView, an arrow, an icon, a Barrier and a text icon. inflate builds the tree and passes its
 * root to bind, the one place where children are resolved; bind also works on a root inflated
 * elsewhere. Lookups run badge, content, iv_arrow, iv_icon, start_guide, tv_icon, and the first
 * that returns null ends the search with a NullPointerException carrying that id's resource name.
 * Unlike PersonalInfoCardView6Binding, ivArrow is a TextView, so callers reach it through TextView
 * methods.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalInfoCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  @NonNull
  public final TextView content;

  /**
   * Typed as TextView regardless of its name; the view with id iv_arrow in this layout must be a
   * TextView or bind throws ClassCastException.
   */
  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final ThingSimpleDraweeView ivIcon;

  @NonNull
  public final Barrier startGuide;

  @NonNull
  public final TextView tvIcon;

  private PersonalInfoCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingBadge badge, @NonNull TextView content, @NonNull TextView ivArrow,
      @NonNull ThingSimpleDraweeView ivIcon, @NonNull Barrier startGuide,
      @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.badge = badge;
    this.content = content;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.startGuide = startGuide;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; a true attachToParent with
    // a null parent throws a NullPointerException on the next line.
    View root = inflater.inflate(R.layout.personal_info_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoCardViewBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of that view for the error message.
    int id;
    missingId: {
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // The unchecked generic cast happens at this assignment, so an ImageView under iv_arrow, as
      // PersonalInfoCardView6Binding expects, would fail here with ClassCastException.
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ThingSimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Barrier startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PersonalInfoCardViewBinding((ConstraintLayout) rootView, badge, content, ivArrow,
          ivIcon, startGuide, tvIcon);
    }
    // Example: a layout lacking tv_icon passes the first five lookups, breaks with id equal to
    // R.id.tv_icon, and throws with a message ending in id/tv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
