/*
 * Gives typed access to the five views of the family_activity_creation_guide layout, whose root is
 * a ConstraintLayout. These are a Button from the project's uispecs package, a SimpleDraweeView
 * and three TextViews. Both inflate overloads lead into bind, which looks the views up by ID and
 * only then calls the private constructor, so a returned binding has every field set. If a view is
 * missing, bind throws with that view's resource name.
 */
package com.calverex.smart.family.main.view.databinding;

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
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.Button;

public final class FamilyActivityCreationGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. bind produces it by casting the root it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Button type is imported from the project's uispecs component package, not from
   * android.widget, so its API is whatever that class defines.
   */
  @NonNull
  public final Button familyGuideCreateButton;

  @NonNull
  public final SimpleDraweeView familyGuideLogo;

  @NonNull
  public final TextView familyGuideLogout;

  @NonNull
  public final TextView familyGuideSkipButton;

  @NonNull
  public final TextView familyGuideTitle;

  private FamilyActivityCreationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button familyGuideCreateButton, @NonNull SimpleDraweeView familyGuideLogo,
      @NonNull TextView familyGuideLogout, @NonNull TextView familyGuideSkipButton,
      @NonNull TextView familyGuideTitle) {
    this.rootView = rootView;
    this.familyGuideCreateButton = familyGuideCreateButton;
    this.familyGuideLogo = familyGuideLogo;
    this.familyGuideLogout = familyGuideLogout;
    this.familyGuideSkipButton = familyGuideSkipButton;
    this.familyGuideTitle = familyGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root rather than parent, which bind
    // requires. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.family_activity_creation_guide, parent, false);
    // parent must be non-null whenever attachToParent is true, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityCreationGuideBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block with id naming the view that was not found.
    // Lookups run in this order, so when several views are absent the first one is reported.
    missingId: {
      id = R.id.family_guide_create_button;
      Button familyGuideCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideCreateButton == null) {
        break missingId;
      }

      id = R.id.family_guide_logo;
      SimpleDraweeView familyGuideLogo = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogo == null) {
        break missingId;
      }

      id = R.id.family_guide_logout;
      TextView familyGuideLogout = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideLogout == null) {
        break missingId;
      }

      id = R.id.family_guide_skip_button;
      TextView familyGuideSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideSkipButton == null) {
        break missingId;
      }

      id = R.id.family_guide_title;
      TextView familyGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyGuideTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout and otherwise throws a ClassCastException.
      return new FamilyActivityCreationGuideBinding((ConstraintLayout) rootView,
          familyGuideCreateButton, familyGuideLogo, familyGuideLogout, familyGuideSkipButton,
          familyGuideTitle);
    }
    // Reached only through a break. Resolves the ID to its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
