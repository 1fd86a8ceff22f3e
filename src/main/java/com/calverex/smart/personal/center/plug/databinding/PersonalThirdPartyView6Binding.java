/*
 * Gives typed access to the views of the personal_third_party_view6 layout, whose root is a
 * ConstraintLayout: an ImageView arrow, a Fresco background image, a GridLineaLayout, a
 * LinearLayout, a PersonalThirdPartySingleItemViewStub and two TextViews. Either inflate overload
 * turns the layout into a view tree and passes its root to bind. bind resolves the seven children
 * in field order and stops at the first one that is absent. So a returned binding holds a non-null
 * reference in every field; a layout missing any of these ids yields a NullPointerException naming
 * that id, not a partial binding.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartySingleItemViewStub;
import com.calverex.smart.personal.center.plug.widget.view.GridLineaLayout;

public final class PersonalThirdPartyView6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView here, whereas PersonalThirdPartyViewBinding declares the same iv_arrow id
   * as a TextView, so code handling both bindings cannot treat this field as one type.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivBackground;

  @NonNull
  public final GridLineaLayout layoutThirdMultipart;

  @NonNull
  public final LinearLayout layoutThirdSingle;

  @NonNull
  public final PersonalThirdPartySingleItemViewStub thirdSingleStub;

  @NonNull
  public final TextView tvMoreServiceTitle;

  @NonNull
  public final TextView tvName;

  private PersonalThirdPartyView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivBackground,
      @NonNull GridLineaLayout layoutThirdMultipart, @NonNull LinearLayout layoutThirdSingle,
      @NonNull PersonalThirdPartySingleItemViewStub thirdSingleStub,
      @NonNull TextView tvMoreServiceTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBackground = ivBackground;
    this.layoutThirdMultipart = layoutThirdMultipart;
    this.layoutThirdSingle = layoutThirdSingle;
    this.thirdSingleStub = thirdSingleStub;
    this.tvMoreServiceTitle = tvMoreServiceTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartyView6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the same bind path runs whether or not the root joins
    // parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_third_party_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartyView6Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup, so the failure path after this block knows which view
    // was missing. With iv_arrow and iv_background present but layout_third_multipart absent,
    // getResourceName turns R.id.layout_third_multipart into its package:id/name form for the
    // message.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_background;
      SimpleDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layout_third_multipart;
      GridLineaLayout layoutThirdMultipart = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdMultipart == null) {
        break missingId;
      }

      id = R.id.layout_third_single;
      LinearLayout layoutThirdSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdSingle == null) {
        break missingId;
      }

      id = R.id.third_single_stub;
      PersonalThirdPartySingleItemViewStub thirdSingleStub =
          ViewBindings.findChildViewById(rootView, id);
      if (thirdSingleStub == null) {
        break missingId;
      }

      id = R.id.tv_more_service_title;
      TextView tvMoreServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException rather than the missing-view message.
      return new PersonalThirdPartyView6Binding((ConstraintLayout) rootView, ivArrow, ivBackground,
          layoutThirdMultipart, layoutThirdSingle, thirdSingleStub, tvMoreServiceTitle, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
