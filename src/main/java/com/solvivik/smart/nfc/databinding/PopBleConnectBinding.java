/*
 * Wraps a RelativeLayout built from R.layout.pop_ble_connect and holds direct references to its
 * button, list, countdown text and title text, so callers reach them without repeated lookups. An
 * instance comes only from inflate or bind. inflate turns the layout into views and hands the root
 * to bind, which looks up every required child and then either builds the binding or throws.
 */
package com.solvivik.smart.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.nfc.R;

/**
 * A view binding for the pop_ble_connect layout file.
 */
public final class PopBleConnectBinding implements ViewBinding {
  /**
   * Root that bind cast to RelativeLayout; getRoot returns this same instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvTitle;

  private PopBleConnectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCountDown,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.recyclerView = recyclerView;
    this.tvCountDown = tvCountDown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBleConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that fit it. Attaching
    // is done by hand on the next lines, so bind runs the same way in both cases.
    View root = inflater.inflate(R.layout.pop_ble_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBleConnectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      // findViewById searches rootView and all its descendants, so the child may sit at any depth.
      TextView btn = (TextView) rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = (TextView) rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new PopBleConnectBinding((RelativeLayout) rootView, btn, recyclerView, tvCountDown,
          tvTitle);
    }
    // At this point id still holds the lookup that failed. For example, if btn was found but
    // recyclerView was not, the message names recyclerView, and tvCountDown and tvTitle are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
