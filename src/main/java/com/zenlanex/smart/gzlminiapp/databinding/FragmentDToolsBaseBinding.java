/*
 * The view binding of the fragment_d_tools_base layout: its root and the views the dev tools pages use.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

/**
 * Binds a title, a FrameLayout container, and cancel and ok buttons under a LinearLayout root;
 * nothing is wired up here, and listeners and titles are set by users.
 */
public final class FragmentDToolsBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dtoolsTvTitle;

  /**
   * Another binding's three-argument inflate can take this FrameLayout as its parent with
   * attachToParent true, which adds that layout's root to this container.
   */
  @NonNull
  public final FrameLayout miniappDtoolsContainer;

  @NonNull
  public final Button btnMiniappDtoolsCancel;

  @NonNull
  public final Button btnMiniappDtoolsOk;

  private FragmentDToolsBaseBinding(@NonNull LinearLayout rootView, @NonNull TextView dtoolsTvTitle, @NonNull FrameLayout miniappDtoolsContainer, @NonNull Button btnMiniappDtoolsCancel, @NonNull Button btnMiniappDtoolsOk) {
    this.rootView = rootView;
    this.dtoolsTvTitle = dtoolsTvTitle;
    this.miniappDtoolsContainer = miniappDtoolsContainer;
    this.btnMiniappDtoolsCancel = btnMiniappDtoolsCancel;
    this.btnMiniappDtoolsOk = btnMiniappDtoolsOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDToolsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout size attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDToolsBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's own root for bind, and not
    // parent.
    View root = inflater.inflate(R.layout.fragment_d_tools_base, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDToolsBaseBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failure path can read which lookup broke.
    int id;
    // Four lookups in field order. If only btn_miniapp_dtools_ok is missing, three views are found
    // and discarded before the exception names btn_miniapp_dtools_ok.
    missingId: {
      id = R.id.dtools_tv_title;
      TextView dtoolsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (dtoolsTvTitle == null) {
        break missingId;
      }

      id = R.id.miniapp_dtools_container;
      FrameLayout miniappDtoolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (miniappDtoolsContainer == null) {
        break missingId;
      }

      id = R.id.btn_miniapp_dtools_cancel;
      Button btnMiniappDtoolsCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniappDtoolsCancel == null) {
        break missingId;
      }

      id = R.id.btn_miniapp_dtools_ok;
      Button btnMiniappDtoolsOk = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniappDtoolsOk == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentDToolsBaseBinding((LinearLayout) rootView, dtoolsTvTitle, miniappDtoolsContainer, btnMiniappDtoolsCancel, btnMiniappDtoolsOk);
    }
    // getResourceName gives the failed id's package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
