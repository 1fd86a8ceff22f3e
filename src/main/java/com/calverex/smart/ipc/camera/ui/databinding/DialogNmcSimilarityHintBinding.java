/*
 * Wraps the dialog_nmc_similarity_hint layout, whose LinearLayout root holds seven TextViews: a
 * title and three tip title/content pairs. inflate builds the tree and passes it to bind, which
 * checks all seven children in a fixed order. bind returns a binding only if every one is
 * non-null, so no public field is ever null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class DialogNmcSimilarityHintBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow id order, with each tip's content ahead of its title; bind checks them in that
   * same order.
   */
  @NonNull
  public final TextView tvTip1Content;

  @NonNull
  public final TextView tvTip1Title;

  @NonNull
  public final TextView tvTip2Content;

  @NonNull
  public final TextView tvTip2Title;

  @NonNull
  public final TextView tvTip3Content;

  @NonNull
  public final TextView tvTip3Title;

  @NonNull
  public final TextView tvTitle;

  private DialogNmcSimilarityHintBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTip1Content, @NonNull TextView tvTip1Title,
      @NonNull TextView tvTip2Content, @NonNull TextView tvTip2Title,
      @NonNull TextView tvTip3Content, @NonNull TextView tvTip3Title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTip1Content = tvTip1Content;
    this.tvTip1Title = tvTip1Title;
    this.tvTip2Content = tvTip2Content;
    this.tvTip2Title = tvTip2Title;
    this.tvTip3Content = tvTip3Content;
    this.tvTip3Title = tvTip3Title;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNmcSimilarityHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNmcSimilarityHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below does the attaching and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_nmc_similarity_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNmcSimilarityHintBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // For each tip, the content id is checked before the title id, and tv_title is checked last;
      // this order decides which id is reported.
      id = R.id.tv_tip1_content;
      TextView tvTip1Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1Content == null) {
        break missingId;
      }

      id = R.id.tv_tip1_title;
      TextView tvTip1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1Title == null) {
        break missingId;
      }

      id = R.id.tv_tip2_content;
      TextView tvTip2Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2Content == null) {
        break missingId;
      }

      id = R.id.tv_tip2_title;
      TextView tvTip2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2Title == null) {
        break missingId;
      }

      id = R.id.tv_tip3_content;
      TextView tvTip3Content = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3Content == null) {
        break missingId;
      }

      id = R.id.tv_tip3_title;
      TextView tvTip3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3Title == null) {
        break missingId;
      }

      // Reaching this check means all six tip views were present.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven references go to the constructor in declaration order. Swapping two TextView
      // arguments would still compile but bind the wrong views.
      return new DialogNmcSimilarityHintBinding((LinearLayout) rootView, tvTip1Content, tvTip1Title,
          tvTip2Content, tvTip2Title, tvTip3Content, tvTip3Title, tvTitle);
    }
    // Example: if tv_tip2_title and tv_title are both absent, the break at tv_tip2_title comes
    // first, so id holds that identifier and only it appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
