/*
 * The view binding of the dtools_layout_jssdk layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds the two EditTexts under a LinearLayout root; instances come only through bind, so both
 * fields are always non-null.
 */
public final class DtoolsLayoutJssdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtMiniappDtoolsJssdk;

  @NonNull
  public final EditText edtMiniappDtoolsJssdkversion;

  private DtoolsLayoutJssdkBinding(@NonNull LinearLayout rootView, @NonNull EditText edtMiniappDtoolsJssdk, @NonNull EditText edtMiniappDtoolsJssdkversion) {
    this.rootView = rootView;
    this.edtMiniappDtoolsJssdk = edtMiniappDtoolsJssdk;
    this.edtMiniappDtoolsJssdkversion = edtMiniappDtoolsJssdkversion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutJssdkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own size attributes are not turned into LayoutParams until
    // something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtoolsLayoutJssdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not parent; when parent
    // is given, it only supplies LayoutParams before the manual addView.
    View root = inflater.inflate(R.layout.dtools_layout_jssdk, parent, false);
    // attachToParent true with a null parent throws on addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtoolsLayoutJssdkBinding bind(@NonNull View rootView) {
    // Survives the labeled block so that the failure path knows which lookup broke.
    int id;
    missingId: {
      id = R.id.edt_miniapp_dtools_jssdk;
      // If edt_miniapp_dtools_jssdk is absent, this first lookup breaks, id keeps that value, the
      // exception names it, and the version field is never searched.
      EditText edtMiniappDtoolsJssdk = ViewBindings.findChildViewById(rootView, id);
      if (edtMiniappDtoolsJssdk == null) {
        break missingId;
      }

      id = R.id.edt_miniapp_dtools_jssdkversion;
      EditText edtMiniappDtoolsJssdkversion = ViewBindings.findChildViewById(rootView, id);
      if (edtMiniappDtoolsJssdkversion == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException when the layout's root element is of
      // another type.
      return new DtoolsLayoutJssdkBinding((LinearLayout) rootView, edtMiniappDtoolsJssdk, edtMiniappDtoolsJssdkversion);
    }
    // getResourceName gives the package:id/name form of the failed id, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
