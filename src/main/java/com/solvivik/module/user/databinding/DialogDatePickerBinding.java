/*
 * Turns the dialog_date_picker layout into a view tree and holds its ConstraintLayout root, date
 * picker and two text views as final fields. Inflation always ends in bind. bind resolves each
 * child by ID and throws if any is absent, so an instance made that way never holds a null view.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DatePicker dpDlg;

  @NonNull
  public final TextView tvDlgCancel;

  @NonNull
  public final TextView tvDlgConfirm;

  public DialogDatePickerBinding(@NonNull ConstraintLayout rootView, @NonNull DatePicker dpDlg,
      @NonNull TextView tvDlgCancel, @NonNull TextView tvDlgConfirm) {
    this.rootView = rootView;
    this.dpDlg = dpDlg;
    this.tvDlgCancel = tvDlgCancel;
    this.tvDlgConfirm = tvDlgConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. It is added to parent only when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go date picker, cancel, then confirm. id is reassigned before each one, so when the
    // block breaks it still names the view that was not found.
    missingId: {
      id = R.id.dp_dlg;
      DatePicker dpDlg = rootView.findViewById(id);
      if (dpDlg == null) {
        break missingId;
      }

      id = R.id.tv_dlg_cancel;
      TextView tvDlgCancel = rootView.findViewById(id);
      if (tvDlgCancel == null) {
        break missingId;
      }

      id = R.id.tv_dlg_confirm;
      TextView tvDlgConfirm = rootView.findViewById(id);
      if (tvDlgConfirm == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException instead of the
      // missing-view message.
      return new DialogDatePickerBinding((ConstraintLayout) rootView, dpDlg, tvDlgCancel,
          tvDlgConfirm);
    }
    // getResourceName turns the integer ID into a package:type/entry string. For example, a layout
    // without the confirm view yields a message ending in id/tv_dlg_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
