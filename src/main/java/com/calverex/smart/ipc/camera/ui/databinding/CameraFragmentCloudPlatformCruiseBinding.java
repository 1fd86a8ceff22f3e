/*
 * Exposes the cruise settings layout as typed fields: containers, two text views for model and
 * time settings, and two SwitchButtons with their rows. Callers get an instance from inflate or
 * bind, and inflate always ends in bind. bind checks all nine children by id in declaration order
 * and constructs the binding only when every one is present. Otherwise it throws
 * NullPointerException naming the first missing resource, so one absent view makes the whole
 * binding unusable.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class CameraFragmentCloudPlatformCruiseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cruiseLl;

  @NonNull
  public final TextView cruiseModelSet;

  @NonNull
  public final LinearLayout cruisePanorama;

  @NonNull
  public final RelativeLayout cruiseRl;

  @NonNull
  public final SwitchButton cruiseSwitch;

  @NonNull
  public final LinearLayout cruiseTime;

  @NonNull
  public final TextView cruiseTimeSet;

  @NonNull
  public final RelativeLayout movingTrackRl;

  @NonNull
  public final SwitchButton movingTrackSwitch;

  /**
   * Private, so every instance comes from bind and therefore has all nine fields non-null.
   */
  private CameraFragmentCloudPlatformCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cruiseLl, @NonNull TextView cruiseModelSet,
      @NonNull LinearLayout cruisePanorama, @NonNull RelativeLayout cruiseRl,
      @NonNull SwitchButton cruiseSwitch, @NonNull LinearLayout cruiseTime,
      @NonNull TextView cruiseTimeSet, @NonNull RelativeLayout movingTrackRl,
      @NonNull SwitchButton movingTrackSwitch) {
    this.rootView = rootView;
    this.cruiseLl = cruiseLl;
    this.cruiseModelSet = cruiseModelSet;
    this.cruisePanorama = cruisePanorama;
    this.cruiseRl = cruiseRl;
    this.cruiseSwitch = cruiseSwitch;
    this.cruiseTime = cruiseTime;
    this.cruiseTimeSet = cruiseTimeSet;
    this.movingTrackRl = movingTrackRl;
    this.movingTrackSwitch = movingTrackSwitch;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. When attachToParent is true, the root is
    // added explicitly afterwards, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformCruiseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets a single throw site serve nine checks. Each check writes id first, so
    // leaving the block with break tells the code after it which child failed. For example, a
    // layout lacking moving_track_rl reports moving_track_rl even if moving_track_switch is also
    // absent.
    missingId: {
      id = R.id.cruise_ll;
      LinearLayout cruiseLl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLl == null) {
        break missingId;
      }

      id = R.id.cruise_model_set;
      TextView cruiseModelSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseModelSet == null) {
        break missingId;
      }

      id = R.id.cruise_panorama;
      LinearLayout cruisePanorama = ViewBindings.findChildViewById(rootView, id);
      if (cruisePanorama == null) {
        break missingId;
      }

      id = R.id.cruise_rl;
      RelativeLayout cruiseRl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseRl == null) {
        break missingId;
      }

      id = R.id.cruise_switch;
      // Both switches are cast to SwitchButton, so a view of another class under these ids raises
      // ClassCastException instead of the missing-view error.
      SwitchButton cruiseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cruiseSwitch == null) {
        break missingId;
      }

      id = R.id.cruise_time;
      LinearLayout cruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTime == null) {
        break missingId;
      }

      id = R.id.cruise_time_set;
      TextView cruiseTimeSet = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTimeSet == null) {
        break missingId;
      }

      id = R.id.moving_track_rl;
      RelativeLayout movingTrackRl = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackRl == null) {
        break missingId;
      }

      id = R.id.moving_track_switch;
      SwitchButton movingTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (movingTrackSwitch == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point; the root itself must be a RelativeLayout for the
      // cast.
      return new CameraFragmentCloudPlatformCruiseBinding((RelativeLayout) rootView, cruiseLl,
          cruiseModelSet, cruisePanorama, cruiseRl, cruiseSwitch, cruiseTime, cruiseTimeSet,
          movingTrackRl, movingTrackSwitch);
    }
    // Converts the failing id to its full resource name for the message; it is only reached after
    // a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
