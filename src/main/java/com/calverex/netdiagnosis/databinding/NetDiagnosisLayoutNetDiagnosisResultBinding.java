/*
 * Binds R.layout.net_diagnosis_layout_net_diagnosis_result, whose root must be a ScrollView
 * holding one required text view. With just that single child to resolve, bind checks it directly
 * without the labeled block used for multi-view layouts.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class NetDiagnosisLayoutNetDiagnosisResultBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so a root of any other class throws ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView netDiagnosisLog;

  private NetDiagnosisLayoutNetDiagnosisResultBinding(@NonNull ScrollView rootView,
      @NonNull TextView netDiagnosisLog) {
    this.rootView = rootView;
    this.netDiagnosisLog = netDiagnosisLog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attachment is manual so that bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDiagnosisLayoutNetDiagnosisResultBinding bind(@NonNull View rootView) {
    // This is the only required view, so id is set once and the missing-view message can only name
    // netDiagnosisLog.
    int id = R.id.netDiagnosisLog;
    TextView netDiagnosisLog = ViewBindings.findChildViewById(rootView, id);
    if (netDiagnosisLog == null) {
      // The exception message uses the resource name rather than the raw int, for example a name
      // ending in id/netDiagnosisLog.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NetDiagnosisLayoutNetDiagnosisResultBinding((ScrollView) rootView, netDiagnosisLog);
  }
}
