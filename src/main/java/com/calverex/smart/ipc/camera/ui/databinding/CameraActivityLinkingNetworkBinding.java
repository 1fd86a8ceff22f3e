/*
 * Binds the camera_activity_linking_network layout, with a ConstraintLayout root, to a progress
 * bar, a text view and a nested CameraWifiToolbarTopViewBinding. inflate creates the tree and
 * passes its root to bind. bind checks each child through ViewBindings.findChildViewById and throws a NullPointerException
 * naming the first absent id, so a built object never holds a null field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityLinkingNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLinking;

  @NonNull
  public final TextView textView2;

  /**
   * A nested binding for the toolbar, built inside bind from the toolbar_layout child after its
   * null check.
   */
  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  private CameraActivityLinkingNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLinking, @NonNull TextView textView2,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout) {
    this.rootView = rootView;
    this.pbLinking = pbLinking;
    this.textView2 = textView2;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_activity_linking_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding bind(@NonNull View rootView) {
    // Look up every required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.pb_linking;
      ProgressBar pbLinking = ViewBindings.findChildViewById(rootView, id);
      if (pbLinking == null) {
        break missingId;
      }

      // The lookups follow field order, and the toolbar comes last: if both pb_linking and
      // toolbar_layout are missing, the message names pb_linking.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      // All three children were found when this line runs; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new CameraActivityLinkingNetworkBinding((ConstraintLayout) rootView, pbLinking,
          textView2, binding_toolbarLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so the
    // message names exactly the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
