/*
 * Binds the time zone screen: a RecyclerView and a top section bound through HelpCenterTopBinding.
 * inflate creates activity_time_zone and hands its root to bind. bind finds both children, binds
 * the top section into its own nested object, and throws naming the first absent id.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcv;

  /**
   * A nested binding, so the top section's inner views are reached through this object rather than
   * through rootView.
   */
  @NonNull
  public final HelpCenterTopBinding timeZoneTop;

  public ActivityTimeZoneBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcv,
      @NonNull HelpCenterTopBinding timeZoneTop) {
    this.rootView = rootView;
    this.rcv = rcv;
    this.timeZoneTop = timeZoneTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind casts to LinearLayout.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // If rcv is missing, the block exits with id set to R.id.rcv and the top section is never
    // examined.
    missingId: {
      id = R.id.rcv;
      RecyclerView rcv = (RecyclerView) rootView.findViewById(id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.time_zone_top;
      // The top section is found by its id here, time_zone_top, as a plain View, whatever its root
      // type.
      View timeZoneTop = rootView.findViewById(id);
      if (timeZoneTop == null) {
        break missingId;
      }
      // Nested binding happens only once the time_zone_top view is known to exist.
      HelpCenterTopBinding binding_timeZoneTop = HelpCenterTopBinding.bind(timeZoneTop);

      // The root is cast last; a root that is not a LinearLayout throws a ClassCastException after
      // both children were found.
      return new ActivityTimeZoneBinding((LinearLayout) rootView, rcv, binding_timeZoneTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
