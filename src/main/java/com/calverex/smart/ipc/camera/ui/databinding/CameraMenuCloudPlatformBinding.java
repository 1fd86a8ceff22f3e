/*
 * Binds a menu layout with a LinearLayout root and six text entries. inflate builds the view tree
 * and hands it to bind, which requires every entry before it builds the holder; the finished
 * object only exposes the found views and the root, so callers can attach listeners without null
 * checks.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMenuCloudPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuMessageTv;

  @NonNull
  public final TextView menuPhotoTv;

  @NonNull
  public final TextView menuPrivacyTv;

  @NonNull
  public final TextView menuReviewTv;

  @NonNull
  public final TextView menuSetMulti;

  @NonNull
  public final TextView menuSetTv;

  private CameraMenuCloudPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuMessageTv, @NonNull TextView menuPhotoTv,
      @NonNull TextView menuPrivacyTv, @NonNull TextView menuReviewTv,
      @NonNull TextView menuSetMulti, @NonNull TextView menuSetTv) {
    this.rootView = rootView;
    this.menuMessageTv = menuMessageTv;
    this.menuPhotoTv = menuPhotoTv;
    this.menuPrivacyTv = menuPrivacyTv;
    this.menuReviewTv = menuReviewTv;
    this.menuSetMulti = menuSetMulti;
    this.menuSetTv = menuSetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, comes back for binding;
    // a parent given here only contributes layout params.
    View root = inflater.inflate(R.layout.camera_menu_cloud_platform, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding bind(@NonNull View rootView) {
    int id;
    // The six entries are checked in field order, and id always holds the one being checked, so a
    // break leaves it naming the first missing entry; if only menu_set_tv were absent, the other
    // five pass and the message names menu_set_tv.
    missingId: {
      id = R.id.menu_message_tv;
      TextView menuMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMessageTv == null) {
        break missingId;
      }

      id = R.id.menu_photo_tv;
      TextView menuPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (menuPhotoTv == null) {
        break missingId;
      }

      id = R.id.menu_privacy_tv;
      TextView menuPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacyTv == null) {
        break missingId;
      }

      id = R.id.menu_review_tv;
      TextView menuReviewTv = ViewBindings.findChildViewById(rootView, id);
      if (menuReviewTv == null) {
        break missingId;
      }

      id = R.id.menu_set_multi;
      TextView menuSetMulti = ViewBindings.findChildViewById(rootView, id);
      if (menuSetMulti == null) {
        break missingId;
      }

      id = R.id.menu_set_tv;
      TextView menuSetTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSetTv == null) {
        break missingId;
      }

      // Every reference passed here has been null-checked, which is what makes the @NonNull fields
      // hold; the cast requires a LinearLayout root.
      return new CameraMenuCloudPlatformBinding((LinearLayout) rootView, menuMessageTv, menuPhotoTv,
          menuPrivacyTv, menuReviewTv, menuSetMulti, menuSetTv);
    }
    // Turns the missing numeric id into a resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
