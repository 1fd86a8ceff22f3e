/*
 * Binds the three views of R.layout.net_diagnosis_layout_net_diagnosis_going, two text views and a
 * progress bar, to final fields. The inflate overloads build the tree and delegate to bind. bind
 * resolves the views by id and returns an instance only when all three are found, otherwise it
 * throws NullPointerException naming the first one missing.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisGoingBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout because bind casts to that class, and getRoot returns this
   * object unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView netDiagnosisGoing;

  @NonNull
  public final TextView netDiagnosisLog;

  @NonNull
  public final ProgressBar netDiagnosisProgress;

  private NetDiagnosisLayoutNetDiagnosisGoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView netDiagnosisGoing, @NonNull TextView netDiagnosisLog,
      @NonNull ProgressBar netDiagnosisProgress) {
    this.rootView = rootView;
    this.netDiagnosisGoing = netDiagnosisGoing;
    this.netDiagnosisLog = netDiagnosisLog;
    this.netDiagnosisProgress = netDiagnosisProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens below so that
    // bind still receives the layout root. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_going, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisGoingBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in declaration order, and a break exits with id set to the view that failed.
    missingId: {
      id = R.id.netDiagnosisGoing;
      TextView netDiagnosisGoing = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisGoing == null) {
        break missingId;
      }

      id = R.id.netDiagnosisLog;
      TextView netDiagnosisLog = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisLog == null) {
        break missingId;
      }

      id = R.id.netDiagnosisProgress;
      // The generic return type is cast on assignment: a view with this id that is not a
      // ProgressBar throws ClassCastException rather than the missing-view error.
      ProgressBar netDiagnosisProgress = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosisProgress == null) {
        break missingId;
      }

      return new NetDiagnosisLayoutNetDiagnosisGoingBinding((LinearLayout) rootView,
          netDiagnosisGoing, netDiagnosisLog, netDiagnosisProgress);
    }
    // Reached only by a break, so id is always the resource id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
