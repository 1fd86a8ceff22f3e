/*
 * Binds the basic-info group layout, whose root is a LinearLayout, and exposes typed references to
 * its six required child views. Both inflate overloads end in bind. bind passes each required id
 * and the root to ViewBindings.findChildViewById in a fixed order and stops at the first null result. The constructor is
 * private and runs only after every check has passed, so any instance holds all six views.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;

public final class LayoutBasicInfoGroupBinding implements ViewBinding {
  /**
   * The same object bind received; getRoot returns it unchanged, and it is also the parent under
   * which the child views were checked.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basicInfoCard;

  @NonNull
  public final LinearLayout basicInfoCollapseBtn;

  @NonNull
  public final ImageView basicInfoCollapseChevron;

  @NonNull
  public final TextView basicInfoGroupCount;

  @NonNull
  public final LinearLayout basicInfoGroupHead;

  @NonNull
  public final TextView basicInfoGroupTitle;

  private LayoutBasicInfoGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basicInfoCard, @NonNull LinearLayout basicInfoCollapseBtn,
      @NonNull ImageView basicInfoCollapseChevron, @NonNull TextView basicInfoGroupCount,
      @NonNull LinearLayout basicInfoGroupHead, @NonNull TextView basicInfoGroupTitle) {
    this.rootView = rootView;
    this.basicInfoCard = basicInfoCard;
    this.basicInfoCollapseBtn = basicInfoCollapseBtn;
    this.basicInfoCollapseChevron = basicInfoCollapseChevron;
    this.basicInfoGroupCount = basicInfoGroupCount;
    this.basicInfoGroupHead = basicInfoGroupHead;
    this.basicInfoGroupTitle = basicInfoGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated root gets no layout params from a
   * container and stays detached until the caller adds it.
   */
  @NonNull
  public static LayoutBasicInfoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBasicInfoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for that
    // parent but still return the inflated root, which bind needs. A true attachToParent is only
    // usable with a non-null parent, because the root is then added by hand.
    View root = inflater.inflate(R.layout.layout_basic_info_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBasicInfoGroupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is reassigned before each check. After a break it therefore holds the exact id whose
      // result was null, and later ids are never checked.
      id = R.id.basicInfoCard;
      LinearLayout basicInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCard == null) {
        break missingId;
      }

      id = R.id.basicInfoCollapseBtn;
      LinearLayout basicInfoCollapseBtn = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCollapseBtn == null) {
        break missingId;
      }

      id = R.id.basicInfoCollapseChevron;
      ImageView basicInfoCollapseChevron = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCollapseChevron == null) {
        break missingId;
      }

      id = R.id.basicInfoGroupCount;
      TextView basicInfoGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoGroupCount == null) {
        break missingId;
      }

      id = R.id.basicInfoGroupHead;
      LinearLayout basicInfoGroupHead = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoGroupHead == null) {
        break missingId;
      }

      id = R.id.basicInfoGroupTitle;
      TextView basicInfoGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoGroupTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of taking the missing-id path.
      return new LayoutBasicInfoGroupBinding((LinearLayout) rootView, basicInfoCard,
          basicInfoCollapseBtn, basicInfoCollapseChevron, basicInfoGroupCount, basicInfoGroupHead,
          basicInfoGroupTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // "package:type/entry" name for the message, so the error reads as a resource name, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
