/*
 * Exposes the date navigation controls of the new_message_center_switch_calendar layout: previous
 * and next image buttons around a date text view. The ConstraintLayout root doubles as the
 * navigation container, so the binding keeps it twice. bind resolves the three buttons and text in
 * order and throws on the first missing one; inflate inflates the layout and delegates to bind.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class NewMessageCenterSwitchCalendarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView: bind assigns the root here instead of resolving an ID.
   */
  @NonNull
  public final ConstraintLayout dateNavigationCl;

  @NonNull
  public final ImageButton dateNextBtn;

  @NonNull
  public final ImageButton datePrevBtn;

  @NonNull
  public final TextView dateSelectorTv;

  private NewMessageCenterSwitchCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dateNavigationCl, @NonNull ImageButton dateNextBtn,
      @NonNull ImageButton datePrevBtn, @NonNull TextView dateSelectorTv) {
    this.rootView = rootView;
    this.dateNavigationCl = dateNavigationCl;
    this.dateNextBtn = dateNextBtn;
    this.datePrevBtn = datePrevBtn;
    this.dateSelectorTv = dateSelectorTv;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static NewMessageCenterSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true. The parent is otherwise used
   * only to build layout parameters during inflation.
   */
  @NonNull
  public static NewMessageCenterSwitchCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_message_center_switch_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root. The cast on the first line runs before any lookup, so a
   * wrong root type fails immediately with ClassCastException.
   */
  @NonNull
  public static NewMessageCenterSwitchCalendarBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved; the container step never assigns it, because that step cannot
    // fail.
    int id;
    // A break from any null check jumps past the return to the exception, and the order next,
    // prev, selector decides which ID is reported when several are missing.
    missingId: {
      ConstraintLayout dateNavigationCl = (ConstraintLayout) rootView;

      id = R.id.date_next_btn;
      ImageButton dateNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (dateNextBtn == null) {
        break missingId;
      }

      id = R.id.date_prev_btn;
      ImageButton datePrevBtn = ViewBindings.findChildViewById(rootView, id);
      if (datePrevBtn == null) {
        break missingId;
      }

      id = R.id.date_selector_tv;
      TextView dateSelectorTv = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectorTv == null) {
        break missingId;
      }

      // Reached only when all three controls were found, so every field of the binding is
      // non-null.
      return new NewMessageCenterSwitchCalendarBinding((ConstraintLayout) rootView,
          dateNavigationCl, dateNextBtn, datePrevBtn, dateSelectorTv);
    }
    // Yields the full resource name, for instance one ending in :id/date_prev_btn, so the message
    // shows which control the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
