/*
 * Binds the view_gzl_capsule layout to typed fields for gzlCapsuleBtnExit, gzlCapsuleBtnMore,
 * gzlCapsuleRedBot and gzlCapsuleTop. Its LinearLayout root serves both as the binding root and as
 * gzlCapsuleLayoutAction. bind looks up four children by ID in a fixed order and throws, naming
 * the first absent one. inflate goes through bind after optionally attaching the root to a parent.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.CustomLongClickView;

public final class ViewGzlCapsuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLongClickView gzlCapsuleBtnExit;

  @NonNull
  public final AppCompatImageButton gzlCapsuleBtnMore;

  /**
   * This is the same object that getRoot() returns, because bind assigns the root itself here. A
   * change made through either reference affects one view.
   */
  @NonNull
  public final LinearLayout gzlCapsuleLayoutAction;

  @NonNull
  public final View gzlCapsuleRedBot;

  @NonNull
  public final View gzlCapsuleTop;

  private ViewGzlCapsuleBinding(@NonNull LinearLayout rootView,
      @NonNull CustomLongClickView gzlCapsuleBtnExit,
      @NonNull AppCompatImageButton gzlCapsuleBtnMore,
      @NonNull LinearLayout gzlCapsuleLayoutAction, @NonNull View gzlCapsuleRedBot,
      @NonNull View gzlCapsuleTop) {
    this.rootView = rootView;
    this.gzlCapsuleBtnExit = gzlCapsuleBtnExit;
    this.gzlCapsuleBtnMore = gzlCapsuleBtnMore;
    this.gzlCapsuleLayoutAction = gzlCapsuleLayoutAction;
    this.gzlCapsuleRedBot = gzlCapsuleRedBot;
    this.gzlCapsuleTop = gzlCapsuleTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGzlCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned View is the layout root, then attaches it by hand. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_gzl_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlCapsuleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.gzl_capsule_btn_exit;
      CustomLongClickView gzlCapsuleBtnExit = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnExit == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_btn_more;
      AppCompatImageButton gzlCapsuleBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleBtnMore == null) {
        break missingId;
      }

      // There is no lookup here and id is not changed, because the root itself fills this field.
      // So this field never causes a missing-ID error, and a later failure reports
      // gzl_capsule_red_bot or gzl_capsule_top.
      LinearLayout gzlCapsuleLayoutAction = (LinearLayout) rootView;

      id = R.id.gzl_capsule_red_bot;
      View gzlCapsuleRedBot = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleRedBot == null) {
        break missingId;
      }

      id = R.id.gzl_capsule_top;
      View gzlCapsuleTop = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleTop == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout both here and above. A root of another type fails with
      // ClassCastException at the earlier cast.
      return new ViewGzlCapsuleBinding((LinearLayout) rootView, gzlCapsuleBtnExit, gzlCapsuleBtnMore,
          gzlCapsuleLayoutAction, gzlCapsuleRedBot, gzlCapsuleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
