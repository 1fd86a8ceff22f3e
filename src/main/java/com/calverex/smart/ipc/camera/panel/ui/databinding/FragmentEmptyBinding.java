/*
 * Binds the fragment_empty layout: a ConstraintLayout root holding an error icon, an error message
 * and two troubleshooting steps, each with a title and a solution text. inflate creates the view
 * tree and passes its root to bind, which checks the six children in order and builds the object
 * only if all are present. If one is absent, bind throws with the resource name of the first
 * missing id.
 */
package com.calverex.smart.ipc.camera.panel.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.panel.ui.R;

/**
 * View Binding 类，用于简化布局文件中视图的访问，避免空指针问题
 *
 */
public final class FragmentEmptyBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout with any other root type
   * fails with ClassCastException when the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView troubleshootingStep1Solution;

  @NonNull
  public final TextView troubleshootingStep1Title;

  @NonNull
  public final TextView troubleshootingStep2Solution;

  @NonNull
  public final TextView troubleshootingStep2Title;

  private FragmentEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorIcon,
      @NonNull TextView errorMessage, @NonNull TextView troubleshootingStep1Solution,
      @NonNull TextView troubleshootingStep1Title,
      @NonNull TextView troubleshootingStep2Solution,
      @NonNull TextView troubleshootingStep2Title) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.troubleshootingStep1Solution = troubleshootingStep1Solution;
    this.troubleshootingStep1Title = troubleshootingStep1Title;
    this.troubleshootingStep2Solution = troubleshootingStep2Solution;
    this.troubleshootingStep2Title = troubleshootingStep2Title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so the inflater returns the root itself; when attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up error_icon, error_message, then the step 1 solution and title, then the step 2
   * solution and title; if the step 1 title is missing, the earlier three lookups have succeeded
   * and the message names troubleshooting_step_1_title.
   */
  @NonNull
  public static FragmentEmptyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Leaving this block early is the only way to reach the throw below; a full pass always
    // returns from inside it.
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_1_solution;
      TextView troubleshootingStep1Solution = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1Solution == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_1_title;
      TextView troubleshootingStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep1Title == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_2_solution;
      TextView troubleshootingStep2Solution = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2Solution == null) {
        break missingId;
      }

      id = R.id.troubleshooting_step_2_title;
      TextView troubleshootingStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingStep2Title == null) {
        break missingId;
      }

      // Runs only after all six lookups were non-null, so every field of the new object is set.
      return new FragmentEmptyBinding((ConstraintLayout) rootView, errorIcon, errorMessage,
          troubleshootingStep1Solution, troubleshootingStep1Title, troubleshootingStep2Solution,
          troubleshootingStep2Title);
    }
    // id holds the last id tried, which is the missing one, because each assignment comes before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
