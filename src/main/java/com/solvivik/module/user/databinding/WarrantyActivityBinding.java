/*
 * Holds typed references to the views of the warranty form: a LinearLayout root, a submit
 * ButtonView, a checkbox, four text inputs and four text views. You get an instance either from
 * inflate, which inflates the layout and then hands the tree to bind, or from bind on a tree that
 * already exists. bind looks up each child by id in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so any binding it returns has every
 * field set. getRoot exposes the root view so it can be set as content or attached to a container.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;
import com.solvivik.smart.view.ButtonView;

public final class WarrantyActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ButtonView btnSubmit;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etOrderId;

  @NonNull
  public final TextView tvChooseBrand;

  @NonNull
  public final TextView tvChooseDate;

  @NonNull
  public final TextView tvChoosePurchase;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Only stores the references and checks nothing; bind is the path that ensures each one was
   * found first.
   */
  public WarrantyActivityBinding(@NonNull LinearLayout rootLayout, @NonNull ButtonView btnSubmit,
      @NonNull CheckBox checkBox, @NonNull EditText etEmail, @NonNull EditText etFirstName,
      @NonNull EditText etLastName, @NonNull EditText etOrderId, @NonNull TextView tvChooseBrand,
      @NonNull TextView tvChooseDate, @NonNull TextView tvChoosePurchase,
      @NonNull TextView tvPrivacy) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.checkBox = checkBox;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etOrderId = etOrderId;
    this.tvChooseBrand = tvChooseBrand;
    this.tvChooseDate = tvChooseDate;
    this.tvChoosePurchase = tvChoosePurchase;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WarrantyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarrantyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, so parent only
    // supplies layout params here; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.warranty_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarrantyActivityBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the failure path after the labeled block can report which
    // view was missing.
    int id;
    // Any break out of this block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.btnSubmit;
      ButtonView btnSubmit = (ButtonView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = (EditText) rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = (EditText) rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etOrderId;
      EditText etOrderId = (EditText) rootView.findViewById(id);
      if (etOrderId == null) {
        break missingId;
      }

      id = R.id.tvChooseBrand;
      TextView tvChooseBrand = (TextView) rootView.findViewById(id);
      if (tvChooseBrand == null) {
        break missingId;
      }

      id = R.id.tvChooseDate;
      TextView tvChooseDate = (TextView) rootView.findViewById(id);
      if (tvChooseDate == null) {
        break missingId;
      }

      id = R.id.tvChoosePurchase;
      TextView tvChoosePurchase = (TextView) rootView.findViewById(id);
      if (tvChoosePurchase == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = (TextView) rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new WarrantyActivityBinding((LinearLayout) rootView, btnSubmit, checkBox, etEmail,
          etFirstName, etLastName, etOrderId, tvChooseBrand, tvChooseDate, tvChoosePurchase,
          tvPrivacy);
    }
    // Turns the numeric id into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
