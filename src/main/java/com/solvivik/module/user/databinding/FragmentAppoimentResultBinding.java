/*
 * Turns the fragment_appoiment_result layout into a view tree and holds its views as final fields.
 * These are two buttons, a frame container, an image and four text views. The LinearLayout root is
 * exposed twice, as rootView and as llRoot. inflate always delegates to bind. bind checks each
 * child in turn and throws on the first absent one, so the constructor should only be reached
 * through it.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class FragmentAppoimentResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSolid;

  @NonNull
  public final AppCompatButton btnStroke;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvServerTime;

  @NonNull
  public final TextView tvTip;

  public FragmentAppoimentResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSolid, @NonNull AppCompatButton btnStroke,
      @NonNull LinearLayout llRoot, @NonNull FrameLayout flContent,
      @NonNull ImageView ivResult, @NonNull TextView tvProduct, @NonNull TextView tvResult,
      @NonNull TextView tvServerTime, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSolid = btnSolid;
    this.btnStroke = btnStroke;
    this.llRoot = llRoot;
    this.flContent = flContent;
    this.ivResult = ivResult;
    this.tvProduct = tvProduct;
    this.tvResult = tvResult;
    this.tvServerTime = tvServerTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppoimentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppoimentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. When attachToParent is true, the view is added to parent
    // by hand, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_appoiment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppoimentResultBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in this order: btn_solid, btn_stroke, fl_content, iv_result,
    // tv_product, tv_result, tv_server_time, tv_tip. id is updated before each lookup, so it
    // identifies the first one that returns null.
    missingId: {
      id = R.id.btn_solid;
      AppCompatButton btnSolid = rootView.findViewById(id);
      if (btnSolid == null) {
        break missingId;
      }

      id = R.id.btn_stroke;
      AppCompatButton btnStroke = rootView.findViewById(id);
      if (btnStroke == null) {
        break missingId;
      }

      // llRoot is the root itself rather than a child lookup, so it has no ID and no null check. A
      // root that is not a LinearLayout throws ClassCastException here, before the remaining
      // lookups run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_product;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_server_time;
      TextView tvServerTime = rootView.findViewById(id);
      if (tvServerTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView and llRoot are passed the same object, so changes made through one are visible
      // through the other.
      return new FragmentAppoimentResultBinding((LinearLayout) rootView, btnSolid, btnStroke,
          llRoot, flContent, ivResult, tvProduct, tvResult, tvServerTime, tvTip);
    }
    // The thrown message carries the resource name, not the raw integer. For example, a missing
    // tip view gives "Missing required view with ID: " followed by a name ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
