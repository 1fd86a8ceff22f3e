/*
 * Gives typed access to the three required views of R.layout.net_diagnosis_layout_net_diagnosis.
 * The inflate overloads create the tree and pass its root to bind. bind looks up each view by id
 * and throws if one is absent, so a constructed binding never holds a null field.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of any other class throws
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView netDiagnosis;

  @NonNull
  public final TextView netDiagnosisTip;

  private NetDiagnosisLayoutNetDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView netDiagnosis, @NonNull TextView netDiagnosisTip) {
    this.rootView = rootView;
    this.icon = icon;
    this.netDiagnosis = netDiagnosis;
    this.netDiagnosisTip = netDiagnosisTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, and attaching is done by hand
    // below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The views are checked in the order icon, netDiagnosis, netDiagnosisTip. The first null
    // lookup leaves its id in id and jumps past the return to the error path.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.netDiagnosis;
      TextView netDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosis == null) {
        break missingId;
      }

      id = R.id.netDiagnosisTip;
      TextView netDiagnosisTip = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisTip == null) {
        break missingId;
      }

      return new NetDiagnosisLayoutNetDiagnosisBinding((ConstraintLayout) rootView, icon,
          netDiagnosis, netDiagnosisTip);
    }
    // getResourceName turns the numeric id into a readable name such as one ending in
    // id/netDiagnosisTip, so the exception names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
