/*
 * Binds a tag selection layout: cancel and confirm text views, a RecyclerView for the tags and two
 * plain View separators under a LinearLayout root. inflate creates the tree and forwards it to
 * bind, which requires all five children in a fixed order before creating the holder.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterAiTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiSelectCancel;

  @NonNull
  public final TextView aiSelectConfirm;

  @NonNull
  public final RecyclerView aiTagsRv;

  /**
   * Typed as plain View, so callers get no widget-specific API from it; the same holds for
   * spline2.
   */
  @NonNull
  public final View spline;

  @NonNull
  public final View spline2;

  private CameraMessageCenterAiTagsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aiSelectCancel, @NonNull TextView aiSelectConfirm,
      @NonNull RecyclerView aiTagsRv, @NonNull View spline, @NonNull View spline2) {
    this.rootView = rootView;
    this.aiSelectCancel = aiSelectCancel;
    this.aiSelectConfirm = aiSelectConfirm;
    this.aiTagsRv = aiTagsRv;
    this.spline = spline;
    this.spline2 = spline2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_message_center_ai_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout's own root because the inflater was told not to attach it.
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterAiTagsBinding bind(@NonNull View rootView) {
    int id;
    // On any failed check, control leaves this block with id naming that child, and the code after
    // the block reports it.
    missingId: {
      id = R.id.ai_select_cancel;
      TextView aiSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectCancel == null) {
        break missingId;
      }

      id = R.id.ai_select_confirm;
      TextView aiSelectConfirm = ViewBindings.findChildViewById(rootView, id);
      if (aiSelectConfirm == null) {
        break missingId;
      }

      id = R.id.ai_tags_rv;
      RecyclerView aiTagsRv = ViewBindings.findChildViewById(rootView, id);
      if (aiTagsRv == null) {
        break missingId;
      }

      id = R.id.spline;
      // No cast is applied here because the field type is View, so any view type found for this id
      // is accepted.
      View spline = ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      id = R.id.spline2;
      View spline2 = ViewBindings.findChildViewById(rootView, id);
      if (spline2 == null) {
        break missingId;
      }

      // The LinearLayout cast throws if the root is some other type, even though every child was
      // found.
      return new CameraMessageCenterAiTagsBinding((LinearLayout) rootView, aiSelectCancel,
          aiSelectConfirm, aiTagsRv, spline, spline2);
    }
    // Runs only after a break; it names the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
