/*
 * Binds the view_copy_email layout, a LinearLayout root holding btnCopyEmail and emailContent,
 * both TextViews. inflate builds the layout and passes it to bind, which finds both children or
 * throws naming the first one missing.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class ViewCopyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the layout may use TextView or any subclass of it for this view.
   */
  @NonNull
  public final TextView btnCopyEmail;

  @NonNull
  public final TextView emailContent;

  /**
   * Both parameters are TextViews, so the argument order is not checked by the compiler and must
   * follow the fields.
   */
  private ViewCopyEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopyEmail,
      @NonNull TextView emailContent) {
    this.rootView = rootView;
    this.btnCopyEmail = btnCopyEmail;
    this.emailContent = emailContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCopyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCopyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and a true attachToParent relies on addView with a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_copy_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCopyEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If btnCopyEmail is found but emailContent is not, the break
    // leaves id at R.id.email_content for the message.
    missingId: {
      id = R.id.btn_copy_email;
      TextView btnCopyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyEmail == null) {
        break missingId;
      }

      id = R.id.email_content;
      TextView emailContent = ViewBindings.findChildViewById(rootView, id);
      if (emailContent == null) {
        break missingId;
      }

      return new ViewCopyEmailBinding((LinearLayout) rootView, btnCopyEmail, emailContent);
    }
    // Builds the error text from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
