/*
 * Wraps the calling_view layout, a LinearLayout root holding one required TextView,
 * camera_tv_speaking. Both inflate overloads delegate to bind, which checks that view before
 * constructing the object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CallingViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraTvSpeaking;

  private CallingViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraTvSpeaking) {
    this.rootView = rootView;
    this.cameraTvSpeaking = cameraTvSpeaking;
  }

  @NonNull 
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it right
    // after inflation.
    View root = inflater.inflate(R.layout.calling_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingViewBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so any exit from this block means camera_tv_speaking was not
    // found, and the error names that id.
    missingId: {
      id = R.id.camera_tv_speaking;
      TextView cameraTvSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraTvSpeaking == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new CallingViewBinding((LinearLayout) rootView, cameraTvSpeaking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
