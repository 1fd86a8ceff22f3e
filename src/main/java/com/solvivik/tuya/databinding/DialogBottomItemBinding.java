/*
 * Binds the dialog_bottom_item layout: inflate creates the views, and bind finds the number
 * picker, the recycler view and two text buttons. If an id is absent, bind throws a
 * NullPointerException naming the first one. getRoot returns the FrameLayout root.
 */
package com.solvivik.tuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.tuya.R;

public final class DialogBottomItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NumberPicker npDlg;

  @NonNull
  public final TextView tvDlgCancel;

  @NonNull
  public final TextView tvDlgConfirm;

  /**
   * bind requires the RecyclerView, but it is not stored, so no field exposes it.
   */
  public DialogBottomItemBinding(@NonNull FrameLayout rootView, @NonNull NumberPicker npDlg,
      @NonNull RecyclerView rvDlg, @NonNull TextView tvDlgCancel, @NonNull TextView tvDlgConfirm) {
    this.rootView = rootView;
    this.npDlg = npDlg;
    this.tvDlgCancel = tvDlgCancel;
    this.tvDlgConfirm = tvDlgConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the later addView; a true value with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.dialog_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so it holds the missing view's id when the block is left
    // early.
    missingId: {
      id = R.id.np_dlg;
      NumberPicker npDlg = rootView.findViewById(id);
      if (npDlg == null) {
        break missingId;
      }

      id = R.id.rv_dlg;
      RecyclerView rvDlg = rootView.findViewById(id);
      if (rvDlg == null) {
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

      // Casts the root to FrameLayout, so the layout's top element must be one.
      return new DialogBottomItemBinding((FrameLayout) rootView, npDlg, rvDlg, tvDlgCancel, tvDlgConfirm);
    }
    // The message is built from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
