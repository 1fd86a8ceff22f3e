/*
 * Binds the three text views of R.layout.net_diagnosis_layout_net_diagnosis_upload under a
 * RelativeLayout root. Calling inflate creates the tree and calls bind. bind looks up each view by
 * id in a fixed order and builds the binding only if all exist. A lookup that returns null ends
 * binding with a NullPointerException naming that view.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting bind's argument, so the layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView netDiagnosisDone;

  @NonNull
  public final TextView netDiagnosisUpload;

  @NonNull
  public final TextView netDiagnosisUploadTip;

  private NetDiagnosisLayoutNetDiagnosisUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView netDiagnosisDone, @NonNull TextView netDiagnosisUpload,
      @NonNull TextView netDiagnosisUploadTip) {
    this.rootView = rootView;
    this.netDiagnosisDone = netDiagnosisDone;
    this.netDiagnosisUpload = netDiagnosisUpload;
    this.netDiagnosisUploadTip = netDiagnosisUploadTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is passed false so it returns the layout root and not the parent, and attaching is
    // done below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisUploadBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Order is netDiagnosisDone, netDiagnosisUpload, netDiagnosisUploadTip. If the last two are
    // both absent, the break at netDiagnosisUpload fires first and only that name appears in the
    // message.
    missingId: {
      id = R.id.netDiagnosisDone;
      TextView netDiagnosisDone = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisDone == null) {
        break missingId;
      }

      id = R.id.netDiagnosisUpload;
      TextView netDiagnosisUpload = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisUpload == null) {
        break missingId;
      }

      id = R.id.netDiagnosisUploadTip;
      // The assignment casts the generic result to TextView, so a differently typed view with this
      // id fails with ClassCastException, not the missing-view error.
      TextView netDiagnosisUploadTip = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisUploadTip == null) {
        break missingId;
      }

      return new NetDiagnosisLayoutNetDiagnosisUploadBinding((RelativeLayout) rootView,
          netDiagnosisDone, netDiagnosisUpload, netDiagnosisUploadTip);
    }
    // Runs only after a break, with id still holding the first absent view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
