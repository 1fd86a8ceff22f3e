/*
 * Binds the MQTT demo layout's LinearLayout root and its six children (three Buttons, two
 * EditTexts and a TextView) to public final fields. inflate creates the tree from
 * R.layout.activity_mqttdemo and passes it to bind. bind finds each child by ID in field order and
 * throws on the first absent one, so a returned binding has every field set.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class ActivityMqttdemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connect;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Button publish;

  @NonNull
  public final Button receivedTest;

  @NonNull
  public final EditText sleep;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this, after each view has been found.
   */
  private ActivityMqttdemoBinding(@NonNull LinearLayout rootView, @NonNull Button connect,
      @NonNull EditText editText, @NonNull Button publish, @NonNull Button receivedTest,
      @NonNull EditText sleep, @NonNull TextView textView) {
    this.rootView = rootView;
    this.connect = connect;
    this.editText = editText;
    this.publish = publish;
    this.receivedTest = receivedTest;
    this.sleep = sleep;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMqttdemoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMqttdemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false during inflation lets parent shape the root's layout parameters without
    // attaching it. Attaching happens only in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mqttdemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMqttdemoBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, report its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID whose lookup
    // returned null.
    missingId: {
      id = R.id.connect;
      Button connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.publish;
      Button publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.receivedTest;
      Button receivedTest = ViewBindings.findChildViewById(rootView, id);
      if (receivedTest == null) {
        break missingId;
      }

      id = R.id.sleep;
      EditText sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout. It runs only
      // after all six lookups pass.
      return new ActivityMqttdemoBinding((LinearLayout) rootView, connect, editText, publish,
          receivedTest, sleep, textView);
    }
    // For example, a missing sleep view gives a message ending in the resource name of R.id.sleep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
