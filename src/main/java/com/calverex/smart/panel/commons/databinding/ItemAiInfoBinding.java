/*
 * Holds typed references to the item_ai_info layout: a ConstraintLayout root with a
 * SimpleDraweeView image and a name TextView. Both inflate overloads build the tree and pass it to
 * bind. bind takes the root by cast and finds the two children by id, failing with the first
 * missing id's resource name.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class ItemAiInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aiRoot;

  @NonNull
  public final SimpleDraweeView ivAI;

  @NonNull
  public final TextView tvAIName;

  /**
   * bind passes the same instance as rootView and aiRoot, so getRoot and aiRoot always refer to
   * one object.
   */
  private ItemAiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout aiRoot,
      @NonNull SimpleDraweeView ivAI, @NonNull TextView tvAIName) {
    this.rootView = rootView;
    this.aiRoot = aiRoot;
    this.ivAI = ivAI;
    this.tvAIName = tvAIName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the item root comes back and bind can cast it; with
    // a parent given, the root still picks up LayoutParams from it.
    View root = inflater.inflate(R.layout.item_ai_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiInfoBinding bind(@NonNull View rootView) {
    // The root view is itself the item's root layout.
    ConstraintLayout aiRoot = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // ivAI is looked up before tvAIName, so if both are missing the exception names ivAI only.
      id = R.id.ivAI;
      SimpleDraweeView ivAI = ViewBindings.findChildViewById(rootView, id);
      if (ivAI == null) {
        break missingId;
      }

      id = R.id.tvAIName;
      TextView tvAIName = ViewBindings.findChildViewById(rootView, id);
      if (tvAIName == null) {
        break missingId;
      }

      // Both children were found here, so every public field of the new binding is non-null.
      return new ItemAiInfoBinding((ConstraintLayout) rootView, aiRoot, ivAI, tvAIName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
