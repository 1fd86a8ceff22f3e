/*
 * Gives callers direct field access to the views of the activity_post_report layout, so they need
 * not look views up again. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each required view by id in a fixed order and then either builds the binding or
 * throws, naming the first id it could not find. Every field is final and set once by the private
 * constructor, so an instance describes exactly one inflated tree. bind also accepts a tree
 * inflated elsewhere, as long as its root is a LinearLayout.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;
import com.solvivik.smart.view.ButtonView;
import com.solvivik.smart.view.PLEditText;

public final class ActivityPostReportBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind fills it by casting
   * the root view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PLEditText etConent;

  /**
   * ivSelect1 to ivSelect7 and llView1 to llView7 are each found by their own id, and findViewById
   * searches the root and all its descendants, so their depth in the layout does not matter.
   */
  @NonNull
  public final ImageView ivSelect1;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final ImageView ivSelect3;

  @NonNull
  public final ImageView ivSelect4;

  @NonNull
  public final ImageView ivSelect5;

  @NonNull
  public final ImageView ivSelect6;

  @NonNull
  public final ImageView ivSelect7;

  @NonNull
  public final LinearLayout llView1;

  @NonNull
  public final LinearLayout llView2;

  @NonNull
  public final LinearLayout llView3;

  @NonNull
  public final LinearLayout llView4;

  @NonNull
  public final LinearLayout llView5;

  @NonNull
  public final LinearLayout llView6;

  @NonNull
  public final LinearLayout llView7;

  @NonNull
  public final ButtonView submit;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final LinearLayout viewEtContent;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches it as
   * null.
   */
  private ActivityPostReportBinding(@NonNull LinearLayout rootView, @NonNull PLEditText etConent,
      @NonNull ImageView ivSelect1, @NonNull ImageView ivSelect2, @NonNull ImageView ivSelect3,
      @NonNull ImageView ivSelect4, @NonNull ImageView ivSelect5, @NonNull ImageView ivSelect6,
      @NonNull ImageView ivSelect7, @NonNull LinearLayout llView1, @NonNull LinearLayout llView2,
      @NonNull LinearLayout llView3, @NonNull LinearLayout llView4, @NonNull LinearLayout llView5,
      @NonNull LinearLayout llView6, @NonNull LinearLayout llView7, @NonNull ButtonView submit,
      @NonNull TextView textNumber, @NonNull LinearLayout viewEtContent) {
    this.rootView = rootView;
    this.etConent = etConent;
    this.ivSelect1 = ivSelect1;
    this.ivSelect2 = ivSelect2;
    this.ivSelect3 = ivSelect3;
    this.ivSelect4 = ivSelect4;
    this.ivSelect5 = ivSelect5;
    this.ivSelect6 = ivSelect6;
    this.ivSelect7 = ivSelect7;
    this.llView1 = llView1;
    this.llView2 = llView2;
    this.llView3 = llView3;
    this.llView4 = llView4;
    this.llView5 = llView5;
    this.llView6 = llView6;
    this.llView7 = llView7;
    this.submit = submit;
    this.textNumber = textNumber;
    this.viewEtContent = viewEtContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityPostReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so inflate returns the layout's own root
    // rather than parent and bind gets the right view. A non-null parent still supplies layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_post_report, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in a fixed order, etConent first and viewEtContent last, so when several views
    // are absent the exception names only the earliest of them.
    missingId: {
      id = R.id.etConent;
      PLEditText etConent = rootView.findViewById(id);
      if (etConent == null) {
        break missingId;
      }

      id = R.id.ivSelect1;
      ImageView ivSelect1 = rootView.findViewById(id);
      if (ivSelect1 == null) {
        break missingId;
      }

      id = R.id.ivSelect2;
      ImageView ivSelect2 = rootView.findViewById(id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.ivSelect3;
      ImageView ivSelect3 = rootView.findViewById(id);
      if (ivSelect3 == null) {
        break missingId;
      }

      id = R.id.ivSelect4;
      ImageView ivSelect4 = rootView.findViewById(id);
      if (ivSelect4 == null) {
        break missingId;
      }

      id = R.id.ivSelect5;
      ImageView ivSelect5 = rootView.findViewById(id);
      if (ivSelect5 == null) {
        break missingId;
      }

      id = R.id.ivSelect6;
      ImageView ivSelect6 = rootView.findViewById(id);
      if (ivSelect6 == null) {
        break missingId;
      }

      id = R.id.ivSelect7;
      ImageView ivSelect7 = rootView.findViewById(id);
      if (ivSelect7 == null) {
        break missingId;
      }

      id = R.id.llView1;
      LinearLayout llView1 = rootView.findViewById(id);
      if (llView1 == null) {
        break missingId;
      }

      id = R.id.llView2;
      LinearLayout llView2 = rootView.findViewById(id);
      if (llView2 == null) {
        break missingId;
      }

      id = R.id.llView3;
      LinearLayout llView3 = rootView.findViewById(id);
      if (llView3 == null) {
        break missingId;
      }

      id = R.id.llView4;
      LinearLayout llView4 = rootView.findViewById(id);
      if (llView4 == null) {
        break missingId;
      }

      id = R.id.llView5;
      LinearLayout llView5 = rootView.findViewById(id);
      if (llView5 == null) {
        break missingId;
      }

      id = R.id.llView6;
      LinearLayout llView6 = rootView.findViewById(id);
      if (llView6 == null) {
        break missingId;
      }

      id = R.id.llView7;
      LinearLayout llView7 = rootView.findViewById(id);
      if (llView7 == null) {
        break missingId;
      }

      id = R.id.submit;
      ButtonView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = rootView.findViewById(id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.viewEtContent;
      LinearLayout viewEtContent = rootView.findViewById(id);
      if (viewEtContent == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPostReportBinding((LinearLayout) rootView, etConent, ivSelect1, ivSelect2,
          ivSelect3, ivSelect4, ivSelect5, ivSelect6, ivSelect7, llView1, llView2, llView3, llView4,
          llView5, llView6, llView7, submit, textNumber, viewEtContent);
    }
    // For example, if ivSelect3 is absent, id still holds R.id.ivSelect3, and getResourceName
    // turns it into a package:id/ivSelect3 style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a partial binding means callers never see a field left
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
