/*
 * Binds activity_account_security (written from AccountSecurityActivity, its one user): the phone, e-mail, country, WeChat, password and account-deletion rows.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

/**
 * Holds the rows of the account security screen, each looked up once by bind and fixed for the
 * life of this object. Rows come in pairs of a clickable RelativeLayout and the TextView that
 * shows its value. The password and deletion rows have no value text.
 */
public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlProfilePhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final RelativeLayout rlAccountLocation;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final TextView tvWechatNickname;

  @NonNull
  public final RelativeLayout rlModifyPwd;

  @NonNull
  public final RelativeLayout rlDeleteAccount;

  /**
   * The positions must follow the id order in bind. For example, views[5] is R.id.tv_country,
   * which becomes tvCountry, and views[9] is the last id, rl_delete_account.
   */
  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.rlProfilePhone = (RelativeLayout) views[0];
    this.tvPhone = (TextView) views[1];
    this.rlEmail = (RelativeLayout) views[2];
    this.tvEmail = (TextView) views[3];
    this.rlAccountLocation = (RelativeLayout) views[4];
    this.tvCountry = (TextView) views[5];
    this.rlWechat = (RelativeLayout) views[6];
    this.tvWechatNickname = (TextView) views[7];
    this.rlModifyPwd = (RelativeLayout) views[8];
    this.rlDeleteAccount = (RelativeLayout) views[9];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; a caller sets it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned root is the layout's own
    // LinearLayout. It is attached below only on request, and then parent has to be non-null.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Ten ids, one per field besides rootView; their order is the contract with the constructor.
    int[] ids = {R.id.rl_profile_phone, R.id.tv_phone, R.id.rl_email, R.id.tv_email, R.id.rl_account_location, R.id.tv_country, R.id.rl_wechat, R.id.tv_wechat_nickname, R.id.rl_modify_pwd, R.id.rl_delete_account};
    View[] views = new View[ids.length];
    for (int k = 0; k < ids.length; k++) {
      views[k] = rootView.findViewById(ids[k]);
      // Binding stops at the first id not found and throws, naming the missing resource, so no
      // field is ever left null.
      if (views[k] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
      }
    }
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityAccountSecurityBinding((LinearLayout) rootView, views);
  }
}
