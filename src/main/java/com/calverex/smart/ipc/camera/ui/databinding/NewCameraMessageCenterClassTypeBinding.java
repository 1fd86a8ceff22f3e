/*
 * Binds the new_camera_message_center_class_type panel, a LinearLayout root holding a header row
 * with cancel and confirm controls, a title, and a RecyclerView of types. Both inflate overloads
 * inflate without attaching and add the root to the parent only when asked. Both then run bind on
 * it. bind walks five ids in a fixed order through ViewBindings.findChildViewById and builds the binding only when each
 * yields non-null. On the first null, bind throws with that id's resource name, so the binding
 * never exposes a null field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewCameraMessageCenterClassTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView classifyCancelIv;

  @NonNull
  public final TextView classifyConfirmTv;

  @NonNull
  public final LinearLayout classifyHeaderLayout;

  @NonNull
  public final TextView classifyTitleTv;

  @NonNull
  public final RecyclerView messageCenterTypeRv;

  private NewCameraMessageCenterClassTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView classifyCancelIv, @NonNull TextView classifyConfirmTv,
      @NonNull LinearLayout classifyHeaderLayout, @NonNull TextView classifyTitleTv,
      @NonNull RecyclerView messageCenterTypeRv) {
    this.rootView = rootView;
    this.classifyCancelIv = classifyCancelIv;
    this.classifyConfirmTv = classifyConfirmTv;
    this.classifyHeaderLayout = classifyHeaderLayout;
    this.classifyTitleTv = classifyTitleTv;
    this.messageCenterTypeRv = messageCenterTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the panel root itself, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.new_camera_message_center_class_type, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException after the
      // layout is already inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCameraMessageCenterClassTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five checks run cancel icon, confirm text, header layout, title, list; when several
      // ids are missing only the first in that order is reported.
      id = R.id.classify_cancel_iv;
      ImageView classifyCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (classifyCancelIv == null) {
        break missingId;
      }

      id = R.id.classify_confirm_tv;
      TextView classifyConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (classifyConfirmTv == null) {
        break missingId;
      }

      id = R.id.classify_header_layout;
      // The header is itself a LinearLayout and is cast as one; it is a separate view from the
      // root, which is also a LinearLayout.
      LinearLayout classifyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (classifyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.classify_title_tv;
      TextView classifyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (classifyTitleTv == null) {
        break missingId;
      }

      id = R.id.message_center_type_rv;
      // The RecyclerView is stored as found; filling it with items is left to the caller.
      RecyclerView messageCenterTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterTypeRv == null) {
        break missingId;
      }

      // Constructed only after all five lookups succeed; the fields are final, so these references
      // stay fixed for the binding's lifetime.
      return new NewCameraMessageCenterClassTypeBinding((LinearLayout) rootView, classifyCancelIv,
          classifyConfirmTv, classifyHeaderLayout, classifyTitleTv, messageCenterTypeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the stored numeric id to its readable name before the exception is
    // raised.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
