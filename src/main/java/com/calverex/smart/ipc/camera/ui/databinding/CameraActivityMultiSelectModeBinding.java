/*
 * Binds the camera_activity_multi_select_mode layout, whose root must be a RelativeLayout, to
 * final fields for its four required children. inflate produces the root view and delegates to
 * bind. bind resolves the ids in a fixed order and either builds the instance or throws a
 * NullPointerException that names the first id it could not resolve.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityMultiSelectModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView multiSelect16;

  @NonNull
  public final TextView multiSelect4;

  @NonNull
  public final TextView multiSelect9;

  /**
   * Typed as a plain View, so bind stores the lookup result without a cast.
   */
  @NonNull
  public final View viewCursor;

  private CameraActivityMultiSelectModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView multiSelect16, @NonNull TextView multiSelect4,
      @NonNull TextView multiSelect9, @NonNull View viewCursor) {
    this.rootView = rootView;
    this.multiSelect16 = multiSelect16;
    this.multiSelect4 = multiSelect4;
    this.multiSelect9 = multiSelect9;
    this.viewCursor = viewCursor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityMultiSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMultiSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attaching is false here. If attachToParent is
    // true, parent must be non-null, or the addView call fails.
    View root = inflater.inflate(R.layout.camera_activity_multi_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMultiSelectModeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the missing view. For example,
    // if multi_select_4 is absent, multi_select_16 was already found and multi_select_9 and
    // view_cursor are never checked.
    missingId: {
      id = R.id.multi_select_16;
      TextView multiSelect16 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect16 == null) {
        break missingId;
      }

      id = R.id.multi_select_4;
      TextView multiSelect4 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect4 == null) {
        break missingId;
      }

      id = R.id.multi_select_9;
      TextView multiSelect9 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect9 == null) {
        break missingId;
      }

      id = R.id.view_cursor;
      View viewCursor = ViewBindings.findChildViewById(rootView, id);
      if (viewCursor == null) {
        break missingId;
      }

      return new CameraActivityMultiSelectModeBinding((RelativeLayout) rootView, multiSelect16,
          multiSelect4, multiSelect9, viewCursor);
    }
    // getResourceName turns the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
