/*
 * Holds the title, content text and restart button of the dialog_miniapp_abandon layout, whose
 * root is a LinearLayout. inflate builds the view tree and hands it to bind, which checks the
 * three children in a fixed order. It throws on the first null, or else returns a binding whose
 * fields stay fixed for its lifetime.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class DialogMiniappAbandonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView miniappAbandonContent;

  /**
   * Declared as AppCompatButton, so bind casts the found view to that class; a view of another
   * class with this id fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton miniappAbandonRestart;

  @NonNull
  public final TextView miniappAbandonTitle;

  private DialogMiniappAbandonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView miniappAbandonContent, @NonNull AppCompatButton miniappAbandonRestart,
      @NonNull TextView miniappAbandonTitle) {
    this.rootView = rootView;
    this.miniappAbandonContent = miniappAbandonContent;
    this.miniappAbandonRestart = miniappAbandonRestart;
    this.miniappAbandonTitle = miniappAbandonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniappAbandonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is inflated unattached
   * and then added with parent.addView.
   */
  @NonNull
  public static DialogMiniappAbandonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miniapp_abandon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniappAbandonBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Checked in the order content, restart, title, so with several views missing only the first
      // of these is named.
      id = R.id.miniapp_abandon_content;
      TextView miniappAbandonContent = ViewBindings.findChildViewById(rootView, id);
      if (miniappAbandonContent == null) {
        break missingId;
      }

      id = R.id.miniapp_abandon_restart;
      AppCompatButton miniappAbandonRestart = ViewBindings.findChildViewById(rootView, id);
      if (miniappAbandonRestart == null) {
        break missingId;
      }

      id = R.id.miniapp_abandon_title;
      TextView miniappAbandonTitle = ViewBindings.findChildViewById(rootView, id);
      if (miniappAbandonTitle == null) {
        break missingId;
      }

      // All three children were found; the root itself is cast to LinearLayout for getRoot.
      return new DialogMiniappAbandonBinding((LinearLayout) rootView, miniappAbandonContent,
          miniappAbandonRestart, miniappAbandonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
