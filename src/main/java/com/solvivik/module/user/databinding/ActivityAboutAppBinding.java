/*
 * Binds activity_about_app (written from AboutAppActivity, its one user): the version, the update row with its text and new-version mark, and the agreement and privacy links.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout updateLayout;

  @NonNull
  public final TextView updateTextView;

  @NonNull
  public final View updateView;

  @NonNull
  public final TextView userAgreementView;

  @NonNull
  public final TextView privacyPolicyView;

  @NonNull
  public final TextView aboutItemView;

  @NonNull
  public final TextView extraItemView;

  /**
   * Slot k of views holds the view found for ids[k] in bind, so the two orders must stay in step
   * when a view is added or removed.
   */
  private ActivityAboutAppBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.versionText = (TextView) views[0];
    this.updateLayout = (LinearLayout) views[1];
    this.updateTextView = (TextView) views[2];
    this.updateView = (View) views[3];
    this.userAgreementView = (TextView) views[4];
    this.privacyPolicyView = (TextView) views[5];
    this.aboutItemView = (TextView) views[6];
    this.extraItemView = (TextView) views[7];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters written on the layout's root element are not
    // applied to the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root, which bind needs;
    // attaching here would return the parent instead. The parent still supplies the layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.version_text, R.id.update_layout, R.id.update_text_view, R.id.update_view, R.id.user_agreement_view, R.id.privacy_policy_view, R.id.about_item_view, R.id.extra_item_view};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      // findViewById searches the whole subtree under the root, not only its direct children.
      views[k] = rootView.findViewById(ids[k]);
      if (views[k] == null) {
        // The first id that is not found stops binding, and its resource name goes into the
        // exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
      }
    }
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new ActivityAboutAppBinding((LinearLayout) rootView, views);
  }
}
