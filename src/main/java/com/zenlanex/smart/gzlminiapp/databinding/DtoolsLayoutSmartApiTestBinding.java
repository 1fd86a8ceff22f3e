/*
 * The view binding of the dtools_layout_smart_api_test layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a Button and a TextView under a LinearLayout root. The class adds no behaviour, so click
 * handling and the text shown are set by its users.
 */
public final class DtoolsLayoutSmartApiTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDtoolsMock;

  @NonNull
  public final TextView tvSmartApiTest;

  private DtoolsLayoutSmartApiTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnDtoolsMock, @NonNull TextView tvSmartApiTest) {
    this.rootView = rootView;
    this.btnDtoolsMock = btnDtoolsMock;
    this.tvSmartApiTest = tvSmartApiTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtoolsLayoutSmartApiTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's size attributes wait for whatever container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtoolsLayoutSmartApiTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the layout root rather than parent, and
    // bind can cast it.
    View root = inflater.inflate(R.layout.dtools_layout_smart_api_test, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtoolsLayoutSmartApiTestBinding bind(@NonNull View rootView) {
    // Holds the last id tried, for the message after the block.
    int id;
    missingId: {
      id = R.id.btn_dtools_mock;
      // btn_dtools_mock is checked before tv_smart_api_test; the first one missing ends the lookup
      // and is the only one named in the exception.
      Button btnDtoolsMock = ViewBindings.findChildViewById(rootView, id);
      if (btnDtoolsMock == null) {
        break missingId;
      }

      id = R.id.tv_smart_api_test;
      TextView tvSmartApiTest = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartApiTest == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DtoolsLayoutSmartApiTestBinding((LinearLayout) rootView, btnDtoolsMock, tvSmartApiTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception, so no caller ever sees a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
