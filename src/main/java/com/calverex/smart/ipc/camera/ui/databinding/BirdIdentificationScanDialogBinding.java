/*
 * Wraps the bird_identification_scan_dialog layout, whose root is a ConstraintLayout, and holds
 * typed references to five required children, including an IdentificationScanView. inflate builds
 * the view tree and hands it to bind, and bind can also be called on a tree inflated elsewhere.
 * All five references are checked before the constructor runs, so none of the public fields is
 * ever null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.camera.uiview.scan.IdentificationScanView;
import com.calverex.smart.ipc.camera.ui.R;

public final class BirdIdentificationScanDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scanCancel;

  @NonNull
  public final IdentificationScanView scanIdentification;

  @NonNull
  public final ImageView scanImg;

  @NonNull
  public final RelativeLayout scanRl;

  @NonNull
  public final TextView scanTitle;

  private BirdIdentificationScanDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanCancel, @NonNull IdentificationScanView scanIdentification,
      @NonNull ImageView scanImg, @NonNull RelativeLayout scanRl, @NonNull TextView scanTitle) {
    this.rootView = rootView;
    this.scanCancel = scanCancel;
    this.scanIdentification = scanIdentification;
    this.scanImg = scanImg;
    this.scanRl = scanRl;
    this.scanTitle = scanTitle;
  }

  @NonNull 
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirdIdentificationScanDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which leaves the caller to add the returned
    // root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirdIdentificationScanDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for that
    // parent, while any attaching happens in the single explicit addView call.
    View root = inflater.inflate(R.layout.bird_identification_scan_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirdIdentificationScanDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id still set to that view's id,
    // so only the earliest missing view is reported.
    missingId: {
      id = R.id.scan_cancel;
      TextView scanCancel = ViewBindings.findChildViewById(rootView, id);
      if (scanCancel == null) {
        break missingId;
      }

      id = R.id.scan_identification;
      IdentificationScanView scanIdentification = ViewBindings.findChildViewById(rootView, id);
      if (scanIdentification == null) {
        break missingId;
      }

      id = R.id.scan_img;
      ImageView scanImg = ViewBindings.findChildViewById(rootView, id);
      if (scanImg == null) {
        break missingId;
      }

      id = R.id.scan_rl;
      RelativeLayout scanRl = ViewBindings.findChildViewById(rootView, id);
      if (scanRl == null) {
        break missingId;
      }

      id = R.id.scan_title;
      TextView scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // ConstraintLayout.
      return new BirdIdentificationScanDialogBinding((ConstraintLayout) rootView, scanCancel,
          scanIdentification, scanImg, scanRl, scanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
