/*
 * Binds the doorbell calling screen's layout, giving typed access to its picture, loading
 * indicator, two speaker controls and title texts. inflate builds the tree from the layout
 * resource and passes it to bind, which checks each required id in turn and only then constructs
 * the instance. A missing view aborts with an exception that names it. The root is a
 * RelativeLayout, and all references are final once built.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.uiview.loading.ErrorLoadingView;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.panel.ui.R;

public final class CameraActivityDoorbellCallingBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so this binding fits only a tree whose top
   * view has that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlideDecryptImageView imgDoorBellPic;

  @NonNull
  public final ErrorLoadingView imgLoading;

  @NonNull
  public final DrawableTextView imgSpeakerActive;

  @NonNull
  public final DrawableTextView imgSpeakerCancel;

  @NonNull
  public final RelativeLayout rlDoorBellPic;

  @NonNull
  public final TextView tvDoorbellTitle;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Reachable only from bind, which passes views already checked to be non-null.
   */
  private CameraActivityDoorbellCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull GlideDecryptImageView imgDoorBellPic, @NonNull ErrorLoadingView imgLoading,
      @NonNull DrawableTextView imgSpeakerActive, @NonNull DrawableTextView imgSpeakerCancel,
      @NonNull RelativeLayout rlDoorBellPic, @NonNull TextView tvDoorbellTitle,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.imgDoorBellPic = imgDoorBellPic;
    this.imgLoading = imgLoading;
    this.imgSpeakerActive = imgSpeakerActive;
    this.imgSpeakerCancel = imgSpeakerCancel;
    this.rlDoorBellPic = rlDoorBellPic;
    this.tvDoorbellTitle = tvDoorbellTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is inflated unattached and then
   * added with addView; inflate(inflater) avoids this by passing null and false.
   */
  @NonNull
  public static CameraActivityDoorbellCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_doorbell_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellCallingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that a break leaves it at the id that failed.
    int id;
    missingId: {
      id = R.id.img_door_bell_pic;
      // Every lookup result is null-checked, and the first null breaks out of the labeled block
      // and skips construction entirely, so a partial binding is never returned.
      GlideDecryptImageView imgDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (imgDoorBellPic == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ErrorLoadingView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.img_speaker_active;
      DrawableTextView imgSpeakerActive = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerActive == null) {
        break missingId;
      }

      id = R.id.img_speaker_cancel;
      DrawableTextView imgSpeakerCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeakerCancel == null) {
        break missingId;
      }

      id = R.id.rl_door_bell_pic;
      RelativeLayout rlDoorBellPic = ViewBindings.findChildViewById(rootView, id);
      if (rlDoorBellPic == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_title;
      TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new CameraActivityDoorbellCallingBinding((RelativeLayout) rootView, imgDoorBellPic,
          imgLoading, imgSpeakerActive, imgSpeakerCancel, rlDoorBellPic, tvDoorbellTitle,
          tvSubTitle);
    }
    // Only reached by break; for example, if tv_sub_title alone is absent, id still holds
    // R.id.tv_sub_title and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
