/*
 * Wraps the dialog_clarity_panel layout: a LinearLayout root and two LinearLayout children,
 * ivClarityClose and llClarityItems, whose presence bind checks in that order. inflate creates the
 * tree and delegates to bind. bind alone validates and constructs, so a view inflated elsewhere
 * can be bound the same way.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogClarityPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout rather than an image type.
   */
  @NonNull
  public final LinearLayout ivClarityClose;

  @NonNull
  public final LinearLayout llClarityItems;

  private DialogClarityPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivClarityClose, @NonNull LinearLayout llClarityItems) {
    this.rootView = rootView;
    this.ivClarityClose = ivClarityClose;
    this.llClarityItems = llClarityItems;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClarityPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClarityPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach at inflate time; the parent only shapes layout params. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_clarity_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClarityPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_clarity_close;
      LinearLayout ivClarityClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClarityClose == null) {
        break missingId;
      }

      id = R.id.ll_clarity_items;
      LinearLayout llClarityItems = ViewBindings.findChildViewById(rootView, id);
      if (llClarityItems == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; the two bound fields are children, not the root.
      return new DialogClarityPanelBinding((LinearLayout) rootView, ivClarityClose, llClarityItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
