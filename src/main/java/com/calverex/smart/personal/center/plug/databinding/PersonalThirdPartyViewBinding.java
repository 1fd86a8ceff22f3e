/*
 * Maps the personal_third_party_view layout onto typed fields: a TextView arrow, a Fresco
 * background image, a GridLineaLayout, a LinearLayout, a PersonalThirdPartySingleItemViewStub and
 * two TextViews under a ConstraintLayout root. It uses the same seven ids and lookup order as
 * PersonalThirdPartyView6Binding and differs only in the layout resource and in ivArrow's type.
 * inflate creates the tree and delegates to bind. bind checks every child and either builds the
 * binding or throws a NullPointerException carrying the resource name of the first id not found.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class PersonalThirdPartyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The iv_arrow id is bound as a TextView here, so the view with that id in this layout must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView ivArrow;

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

  private PersonalThirdPartyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivArrow, @NonNull SimpleDraweeView ivBackground,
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
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated standalone and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached only through addView
    // below, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.personal_third_party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump to the error path, with id left at the
    // failing lookup. If only tv_more_service_title is missing, the first five lookups succeed and
    // the message names tv_more_service_title; tv_name is never searched.
    missingId: {
      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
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

      // Every child is non-null once this is reached, but the cast still needs the root to be a
      // ConstraintLayout.
      return new PersonalThirdPartyViewBinding((ConstraintLayout) rootView, ivArrow, ivBackground,
          layoutThirdMultipart, layoutThirdSingle, thirdSingleStub, tvMoreServiceTitle, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
