/*
 * Binds a small layout whose FrameLayout root holds one required AppCompatImageButton, exposed as
 * gzlCapsuleLeadingBtn. Inflation always ends in bind, which throws a NullPointerException naming
 * the id when the button is absent.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.zenlanex.smart.gzlminiapp.R;

public final class ViewGzlCapsuleLeadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton gzlCapsuleLeadingBtn;

  private ViewGzlCapsuleLeadingBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton gzlCapsuleLeadingBtn) {
    this.rootView = rootView;
    this.gzlCapsuleLeadingBtn = gzlCapsuleLeadingBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGzlCapsuleLeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching so the inflated root itself comes back for bind. A
   * true attachToParent needs a non-null parent, since the root is then added by hand.
   */
  @NonNull
  public static ViewGzlCapsuleLeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gzl_capsule_leading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGzlCapsuleLeadingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // With a single required id, a null result goes straight to the exception below, carrying
      // this id.
      id = R.id.gzl_capsule_leading_btn;
      AppCompatImageButton gzlCapsuleLeadingBtn = ViewBindings.findChildViewById(rootView, id);
      if (gzlCapsuleLeadingBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown instead of the missing-id error.
      return new ViewGzlCapsuleLeadingBinding((FrameLayout) rootView, gzlCapsuleLeadingBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
