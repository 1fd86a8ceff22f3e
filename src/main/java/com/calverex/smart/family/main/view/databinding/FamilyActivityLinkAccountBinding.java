/*
 * Gives typed access to the link-account screen's action bar view, edit field, text views, rights
 * row and its icon, a frame, and one plain view. Inflation produces the root and delegates to
 * bind. bind looks up ten children in a fixed order and creates the binding only when all ten
 * resolve; the first one that does not is named in the exception. All fields are final and set
 * once, so one binding reflects one inflated hierarchy.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * A view binding class for the layout file {@code family_activity_link_account.xml}.
 *
 * <p>This class allows for type-safe access to the view hierarchy defined in the layout with view binding.</p>
 */
public final class FamilyActivityLinkAccountBinding implements ViewBinding {
  /**
   * This field is kept private and exposed through getRoot, which returns it typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AppCompatEditText et;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final AppCompatImageView ivRights;

  @NonNull
  public final LinearLayout llRights;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvChooseCountry;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvRights;

  /**
   * It is typed only as View, so callers must cast it to use any widget-specific methods.
   */
  @NonNull
  public final View v;

  private FamilyActivityLinkAccountBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AppCompatEditText et, @NonNull FrameLayout fl,
      @NonNull AppCompatImageView ivRights, @NonNull LinearLayout llRights,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvChooseCountry,
      @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvRights, @NonNull View v) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.et = et;
    this.fl = fl;
    this.ivRights = ivRights;
    this.llRights = llRights;
    this.tvAccount = tvAccount;
    this.tvChooseCountry = tvChooseCountry;
    this.tvCountry = tvCountry;
    this.tvRights = tvRights;
    this.v = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent instead of the layout's own
    // root, so attaching is done by hand. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.family_activity_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups run in the listed order and stop at the first miss. For example, if et and fl are
    // both absent, id is left at R.id.et and only that name appears in the message.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et;
      // The lookup is generic, so a view that has this id but is not an AppCompatEditText fails
      // here with a ClassCastException rather than returning null.
      AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_rights;
      AppCompatImageView ivRights = ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      id = R.id.ll_rights;
      LinearLayout llRights = ViewBindings.findChildViewById(rootView, id);
      if (llRights == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_choose_country;
      AppCompatTextView tvChooseCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountry == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      AppCompatTextView tvRights = ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // This is reached only once all ten views resolve, which backs the non-null field
      // annotations.
      return new FamilyActivityLinkAccountBinding((LinearLayout) rootView, actionBarLayout, et, fl,
          ivRights, llRights, tvAccount, tvChooseCountry, tvCountry, tvRights, v);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
