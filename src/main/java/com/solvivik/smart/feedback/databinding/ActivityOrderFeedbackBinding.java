/*
 * Gives typed access to the order-feedback layout: a submit button, a text field, a list and a
 * counter text. Calling inflate creates R.layout.activity_order_feedback and hands it to bind.
 * Calling bind directly wraps a view the caller already has. bind looks up each required child by
 * id in a fixed order and builds the binding only when all of them are found. Otherwise it throws,
 * naming the first missing id. All fields are final and set once, so a binding always points at
 * the tree it was built from.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityOrderFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText editFeed;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textNumber;

  /**
   * Stores the views as given and checks nothing, so only bind guarantees that they all come from
   * rootView.
   */
  public ActivityOrderFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText editFeed, @NonNull LinearLayout llUpdateIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editFeed = editFeed;
    this.recyclerView = recyclerView;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout params are not resolved against a container and the
    // view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so inflate returns the layout's own root rather than
    // the parent; parent is passed only so the root's layout params resolve.
    View root = inflater.inflate(R.layout.activity_order_feedback, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves id naming the view that was not found; for
      // example, if editFeed is absent, the exception names R.id.editFeed.
      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.editFeed;
      EditText editFeed = rootView.findViewById(id);
      if (editFeed == null) {
        break missingId;
      }

      id = R.id.ll_update_icon;
      LinearLayout llUpdateIcon = rootView.findViewById(id);
      if (llUpdateIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = rootView.findViewById(id);
      if (textNumber == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view.
      return new ActivityOrderFeedbackBinding((LinearLayout) rootView, btnSubmit, editFeed,
          llUpdateIcon, recyclerView, textNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name rather than the raw integer id, so the missing view can
    // be read in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
