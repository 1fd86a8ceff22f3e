/*
 * Binds activity_complete_account under a LinearLayout root and exposes tvComplete. bind requires
 * four TextViews to exist in the layout, checks them in order, and throws NullPointerException
 * naming the first absent one. The constructor keeps tvComplete alongside the root.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityCompleteAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvComplete;

  /**
   * Parameter order matches the lookup order in bind, so reordering either side must be mirrored
   * in the other.
   */
  public ActivityCompleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DeViceShare, @NonNull TextView tvCloudStorage, @NonNull TextView tvComplete,
      @NonNull TextView tvVoiceControl) {
    this.rootView = rootView;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after a break names that view. A layout
    // without DeViceShare fails here, even before tvComplete is checked.
    missingId: {
      id = R.id.DeViceShare;
      TextView DeViceShare = rootView.findViewById(id);
      if (DeViceShare == null) {
        break missingId;
      }

      id = R.id.tvCloudStorage;
      TextView tvCloudStorage = rootView.findViewById(id);
      if (tvCloudStorage == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      // tvComplete is the third lookup, so binding can fail before or after it, depending on which
      // id is absent.
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvVoiceControl;
      TextView tvVoiceControl = rootView.findViewById(id);
      if (tvVoiceControl == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ActivityCompleteAccountBinding((LinearLayout) rootView, DeViceShare,
          tvCloudStorage, tvComplete, tvVoiceControl);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
