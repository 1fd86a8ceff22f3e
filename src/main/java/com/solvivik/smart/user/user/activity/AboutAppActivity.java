/*
 * Shows the about screen with the installed version name, an update entry whose three views are
 * handed to CheckUpdateUtil, and two links that open the user agreement and privacy policy in the
 * routed web view. init does all of the view setup, and each click handler fills a URL format
 * resource with the current time before routing. Permission results for request 100 are passed on
 * to the callback held by PermissionManager.
 */
package com.solvivik.smart.user.user.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityAboutAppBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.manager.PermissionManager;
import com.solvivik.smart.updapte.CheckUpdateUtil;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.AcpUtils;

import java.util.List;

public class AboutAppActivity extends BaseActivity<ActivityAboutAppBinding, LoginViewModel> {

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityAboutAppBinding getBinding(LayoutInflater inflater) {
        return ActivityAboutAppBinding.inflate(inflater);
    }


    @Override
    public void init() {

        // The old_version resource is a format string, and its placeholder receives the local
        // version name.
        binding.versionText.setText(String.format(getString(R.string.old_version), CheckUpdateUtil.getLocalVersionName()));

        CheckUpdateUtil.bindUpdateView(this, binding.updateLayout, binding.updateTextView, binding.updateView);

        binding.privacyPolicyView.setOnClickListener(this::showPrivacyPolicy);

        binding.userAgreementView.setOnClickListener(this::showUserAgreement);

        // These builds hide the policy and agreement entries
        if (Constants.versionCode == 15 || Constants.versionCode == 16) {
            binding.privacyPolicyView.setVisibility(View.GONE);
            binding.userAgreementView.setVisibility(View.GONE);
            binding.aboutItemView.setVisibility(View.GONE);
            binding.extraItemView.setVisibility(View.GONE);
        }
    }

    private void showUserAgreement(View view) {
        String title = getString(com.solvivik.tuya.R.string.user_agreement);

        // The current millisecond time is formatted into the protocol URL, so every open produces
        // a different URL string, and the localized title travels with it as an extra.
        ARouter.getInstance().build("/user/WebViewActivity").withString("title", title).withString("url", String.format(getString(R.string.protocol_html), System.currentTimeMillis())).navigation();
    }

    private void showPrivacyPolicy(View view) {
        String title = getString(R.string.privacy_policy_title);
        String url = String.format(getString(R.string.privacy_html), System.currentTimeMillis());
        ARouter.getInstance().build("/user/WebViewActivity").withString("title", title).withString("url", url).navigation();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 100 is handled, and other codes are ignored. onSuccess runs only when
        // AcpUtils confirms every permission in the granted list. Otherwise onFailed runs.
        if (requestCode == 100) {
            if (AcpUtils.hasPermissions(this, perms.toArray(new String[]{}))) {
                PermissionManager.getInstance().getPermissionCallback().onSuccess();
            } else {
                PermissionManager.getInstance().getPermissionCallback().onFailed();
            }
        }
    }
}
