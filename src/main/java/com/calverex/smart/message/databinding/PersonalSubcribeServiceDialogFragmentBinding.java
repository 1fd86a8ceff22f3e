/*
 * Wraps the personal_subcribe_service_dialog_fragment layout: a FrameLayout root and four
 * TextViews. Either inflate method leads to bind, which casts the root first and then looks up
 * tvFinish, tv_picker_title, tv_picker_title_desc and tvSubscribe in that order. The first missing
 * view ends the process with a NullPointerException that names its resource. As in the remind
 * dialog binding, the root is exposed both through getRoot and through the public rootView field.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalSubcribeServiceDialogFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same FrameLayout object as the public rootView field.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Filled from the local variable rootView_ in bind, which is the cast root view, so this field
   * and getRoot return the same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPickerTitle;

  @NonNull
  public final TextView tvPickerTitleDesc;

  @NonNull
  public final TextView tvSubscribe;

  private PersonalSubcribeServiceDialogFragmentBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootView, @NonNull TextView tvFinish, @NonNull TextView tvPickerTitle,
      @NonNull TextView tvPickerTitleDesc, @NonNull TextView tvSubscribe) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.tvFinish = tvFinish;
    this.tvPickerTitle = tvPickerTitle;
    this.tvPickerTitleDesc = tvPickerTitleDesc;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PersonalSubcribeServiceDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalSubcribeServiceDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's FrameLayout. A non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.personal_subcribe_service_dialog_fragment, parent, false);
    // addView needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalSubcribeServiceDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaving the missingId block means the view with the current id was not found.
    int id;
    missingId: {
      // The cast comes before any lookup. A root that is not a FrameLayout therefore throws a
      // ClassCastException even if some ids are also missing.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_picker_title;
      TextView tvPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerTitle == null) {
        break missingId;
      }

      id = R.id.tv_picker_title_desc;
      TextView tvPickerTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerTitleDesc == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The first argument fills the private field behind getRoot, and the local rootView_ fills
      // the public rootView field. Both are the same view.
      return new PersonalSubcribeServiceDialogFragmentBinding((FrameLayout) rootView, rootView_,
          tvFinish, tvPickerTitle, tvPickerTitleDesc, tvSubscribe);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
