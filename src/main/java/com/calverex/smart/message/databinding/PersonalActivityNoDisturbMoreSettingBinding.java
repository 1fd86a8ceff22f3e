/*
 * Binds personal_activity_no_disturb_more_setting, a LinearLayout root with one required
 * RecyclerView. inflate builds the tree and bind looks up rvMessageSwitch. bind returns the
 * holder, or throws a NullPointerException carrying that id's resource name if it is absent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNoDisturbMoreSettingBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMessageSwitch;

  private PersonalActivityNoDisturbMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMessageSwitch) {
    this.rootView = rootView;
    this.rvMessageSwitch = rvMessageSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root rather than the parent; when
    // attachToParent is true, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_activity_no_disturb_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_message_switch;
      // The generic lookup is cast on assignment, so a non-RecyclerView under rv_message_switch
      // throws ClassCastException rather than taking the missing-id path.
      RecyclerView rvMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageSwitch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the child was
      // found.
      return new PersonalActivityNoDisturbMoreSettingBinding((LinearLayout) rootView,
          rvMessageSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
