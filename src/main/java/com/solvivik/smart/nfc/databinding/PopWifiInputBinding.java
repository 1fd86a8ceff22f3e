/*
 * Binds R.layout.pop_wifi_input, a ConstraintLayout holding two text fields (EditText etWifi and
 * CustomEditText etPassword), two TextView buttons, two images, two plain views, two LinearLayout
 * rows and two text labels. inflate builds the view tree and passes its root to bind, which looks
 * up the twelve children one at a time in declaration order. The first absent id stops the search
 * and is reported by resource name in a NullPointerException. Only when all twelve are found does
 * the private constructor store them in final public fields for callers to read.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;
import com.example.common.widget.CustomEditText;

/**
 * A view binding for the pop_wifi_input layout file.
 */
public final class PopWifiInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfig;

  /**
   * Typed as CustomEditText, so the view with this id must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final EditText etWifi;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivTip;

  /**
   * Held as a plain View, so any view type carrying this id satisfies the binding.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView1;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llWifi;

  @NonNull
  public final TextView tvNormalTip;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameter order must match the call at the end of bind. The compiler catches count and type
   * mismatches, but swapping two arguments of the same type, such as btnCancel and btnConfig,
   * would still compile and bind the wrong views.
   */
  private PopWifiInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfig, @NonNull CustomEditText etPassword, @NonNull EditText etWifi,
      @NonNull ImageView ivChange, @NonNull ImageView ivTip, @NonNull View lineView,
      @NonNull View lineView1, @NonNull LinearLayout llPassword, @NonNull LinearLayout llWifi,
      @NonNull TextView tvNormalTip, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfig = btnConfig;
    this.etPassword = etPassword;
    this.etWifi = etWifi;
    this.ivChange = ivChange;
    this.ivTip = ivTip;
    this.lineView = lineView;
    this.lineView1 = lineView1;
    this.llPassword = llPassword;
    this.llWifi = llWifi;
    this.tvNormalTip = tvNormalTip;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the addView below performs the attach when
    // requested.
    View root = inflater.inflate(R.layout.pop_wifi_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWifiInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order from btnCancel to tvStatus; when several ids are missing,
      // only the earliest one is reported.
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfig;
      TextView btnConfig = (TextView) rootView.findViewById(id);
      if (btnConfig == null) {
        break missingId;
      }

      id = R.id.etPassword;
      CustomEditText etPassword = (CustomEditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etWifi;
      EditText etWifi = (EditText) rootView.findViewById(id);
      if (etWifi == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = (ImageView) rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = (ImageView) rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.lineView;
      // No cast is applied, so this step fails only when the id is absent.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.lineView1;
      View lineView1 = rootView.findViewById(id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.llPassword;
      LinearLayout llPassword = (LinearLayout) rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llWifi;
      LinearLayout llWifi = (LinearLayout) rootView.findViewById(id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tvNormalTip;
      TextView tvNormalTip = (TextView) rootView.findViewById(id);
      if (tvNormalTip == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new PopWifiInputBinding((ConstraintLayout) rootView, btnCancel, btnConfig, etPassword,
          etWifi, ivChange, ivTip, lineView, lineView1, llPassword, llWifi, tvNormalTip, tvStatus);
    }
    // id holds the failed lookup. For example, with etWifi missing, btnCancel, btnConfig and
    // etPassword have already been found, the remaining eight are skipped, and the message names
    // etWifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
