/*
 * Binds the family_item_pms_resource_select layout, exposing a Barrier, a CardView, a CheckBox,
 * two SimpleDraweeView images and a TextView along with the ConstraintLayout root. bind checks six
 * child ids in order and stops at the first one that is absent, reporting it through a
 * NullPointerException. The root is handed out twice, as getRoot() and as the public
 * rlFamilyMember field, so both refer to the same view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckBox;

public final class FamilyItemPmsResourceSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CardView cardScene;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout rlFamilyMember;

  @NonNull
  public final SimpleDraweeView sdvDev;

  @NonNull
  public final SimpleDraweeView sdvScene;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsResourceSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull CardView cardScene, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout rlFamilyMember, @NonNull SimpleDraweeView sdvDev,
      @NonNull SimpleDraweeView sdvScene, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cardScene = cardScene;
    this.checkbox = checkbox;
    this.rlFamilyMember = rlFamilyMember;
    this.sdvDev = sdvDev;
    this.sdvScene = sdvScene;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflated root itself is returned rather than
    // an attached parent, and bind can then cast and search it.
    View root = inflater.inflate(R.layout.family_item_pms_resource_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsResourceSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById returns whatever type the call site expects, so a view carrying this id
      // but of another class fails with ClassCastException rather than taking the missing-id path.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardScene;
      CardView cardScene = ViewBindings.findChildViewById(rootView, id);
      if (cardScene == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The root layout itself is exposed as rlFamilyMember.
      ConstraintLayout rlFamilyMember = (ConstraintLayout) rootView;

      id = R.id.sdvDev;
      SimpleDraweeView sdvDev = ViewBindings.findChildViewById(rootView, id);
      if (sdvDev == null) {
        break missingId;
      }

      id = R.id.sdvScene;
      SimpleDraweeView sdvScene = ViewBindings.findChildViewById(rootView, id);
      if (sdvScene == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rlFamilyMember fills both the rootView and rlFamilyMember parameters. The root was taken
      // by cast rather than looked up because findChildViewById searches only below the root and
      // would not return it.
      return new FamilyItemPmsResourceSelectBinding(rlFamilyMember, barrier, cardScene,
          checkbox, rlFamilyMember, sdvDev, sdvScene, tvTitle);
    }
    // After a break, id still names the failed lookup. For example, with barrier, cardScene and
    // checkbox present but sdvDev absent, the message names sdvDev, and sdvScene and tvTitle are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
