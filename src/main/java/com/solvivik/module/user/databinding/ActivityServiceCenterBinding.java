/*
 * Gives the service center screen typed access to its eight row containers, each a LinearLayout
 * under a LinearLayout root. inflate builds activity_service_center and delegates to bind. bind
 * resolves the rows in a fixed order, stops at the first absent id, and only then constructs the
 * binding. All fields are final, so a binding always reflects the view tree it was built from.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityServiceCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Every row field is typed as LinearLayout. If the layout changes a row to another view type,
   * the matching cast in bind throws a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout llChargingStandard;

  @NonNull
  public final LinearLayout llElectronicInstructionManual;

  @NonNull
  public final LinearLayout llFeedBack;

  @NonNull
  public final LinearLayout llHelpCenter;

  @NonNull
  public final LinearLayout llManual;

  @NonNull
  public final LinearLayout llOperationGuide;

  @NonNull
  public final LinearLayout llReportForInstallationAndRepair;

  @NonNull
  public final LinearLayout llServicePolicy;

  public ActivityServiceCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChargingStandard, @NonNull LinearLayout llElectronicInstructionManual,
      @NonNull LinearLayout llFeedBack, @NonNull LinearLayout llHelpCenter,
      @NonNull LinearLayout llManual, @NonNull LinearLayout llOperationGuide,
      @NonNull LinearLayout llReportForInstallationAndRepair,
      @NonNull LinearLayout llServicePolicy) {
    this.rootView = rootView;
    this.llChargingStandard = llChargingStandard;
    this.llElectronicInstructionManual = llElectronicInstructionManual;
    this.llFeedBack = llFeedBack;
    this.llHelpCenter = llHelpCenter;
    this.llManual = llManual;
    this.llOperationGuide = llOperationGuide;
    this.llReportForInstallationAndRepair = llReportForInstallationAndRepair;
    this.llServicePolicy = llServicePolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServiceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServiceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind to cast. When
    // attachToParent is true, parent must be non-null, because the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_service_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServiceCenterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Rows are checked in the order they are declared, and the first null ends the search. For
    // example, if llFeedBack and llManual are both missing, the third lookup breaks with id set to
    // R.id.llFeedBack and llManual is never examined.
    missingId: {
      id = R.id.llChargingStandard;
      LinearLayout llChargingStandard = (LinearLayout) rootView.findViewById(id);
      if (llChargingStandard == null) {
        break missingId;
      }

      id = R.id.llElectronicInstructionManual;
      LinearLayout llElectronicInstructionManual = (LinearLayout) rootView.findViewById(id);
      if (llElectronicInstructionManual == null) {
        break missingId;
      }

      id = R.id.llFeedBack;
      LinearLayout llFeedBack = (LinearLayout) rootView.findViewById(id);
      if (llFeedBack == null) {
        break missingId;
      }

      id = R.id.llHelpCenter;
      LinearLayout llHelpCenter = (LinearLayout) rootView.findViewById(id);
      if (llHelpCenter == null) {
        break missingId;
      }

      id = R.id.llManual;
      LinearLayout llManual = (LinearLayout) rootView.findViewById(id);
      if (llManual == null) {
        break missingId;
      }

      id = R.id.llOperationGuide;
      LinearLayout llOperationGuide = (LinearLayout) rootView.findViewById(id);
      if (llOperationGuide == null) {
        break missingId;
      }

      // A long id name carries no special handling; it is checked like the other rows.
      id = R.id.llReportForInstallationAndRepair;
      LinearLayout llReportForInstallationAndRepair = (LinearLayout) rootView.findViewById(id);
      if (llReportForInstallationAndRepair == null) {
        break missingId;
      }

      id = R.id.llServicePolicy;
      LinearLayout llServicePolicy = (LinearLayout) rootView.findViewById(id);
      if (llServicePolicy == null) {
        break missingId;
      }

      // All eight rows are known to be non-null here. The root is cast last, so a root that is not
      // a LinearLayout is reported only after every row has been found.
      return new ActivityServiceCenterBinding((LinearLayout) rootView, llChargingStandard,
          llElectronicInstructionManual, llFeedBack, llHelpCenter, llManual, llOperationGuide,
          llReportForInstallationAndRepair, llServicePolicy);
    }
    // getResourceName turns the saved numeric id into its full resource name, so the message shows
    // which row was missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
