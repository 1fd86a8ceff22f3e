/*
 * Binds the view_email_dialog_title layout, a LinearLayout root with an AlignTextVIew tip and a
 * TextView title, to typed public fields. Inflation always goes through bind, which fails with a
 * NullPointerException naming the first required child it cannot find.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public final class ViewEmailDialogTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlignTextVIew tip;

  @NonNull
  public final TextView title;

  private ViewEmailDialogTitleBinding(@NonNull LinearLayout rootView, @NonNull AlignTextVIew tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmailDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmailDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own root. Attaching to parent happens
    // next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_email_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmailDialogTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported: if both tip and title are absent, the error
      // names tip.
      id = R.id.tip;
      AlignTextVIew tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when both children were
      // found.
      return new ViewEmailDialogTitleBinding((LinearLayout) rootView, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
