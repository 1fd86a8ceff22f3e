/*
 * Runs a phone-verification step that lists the accounts to bind after a QR scan. The logged-in
 * user's name must be a phone number, or an error view is shown at once. Otherwise a code is sent,
 * and LiveData observers drive the screen. A successful send starts a countdown, and each tick
 * rewrites the resend text. A returned account list shows the account picker, and a message either
 * shows an error or finishes with the incoming "tuya_url". The account list, code input and error
 * views are toggled so that one of them shows at a time.
 */
package com.solvivik.module.connect.scane;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.wynsbin.vciv.VerificationCodeInputView;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.adapter.TmAccountAdapter;
import com.solvivik.module.connect.bean.FindUserListToAuthLoginWithPhoneNumberBean;
import com.solvivik.module.connect.databinding.ActivityTmQrScanResultBinding;
import com.solvivik.module.connect.viewmodel.TMQRScanResultModel;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.example.common.utils.SystemUtil;

import java.util.List;

public class TMQRScanResultActivity extends BaseActivity<ActivityTmQrScanResultBinding, TMQRScanResultModel> {


    @Override
    public ActivityTmQrScanResultBinding getBinding(LayoutInflater inflater) {
        return ActivityTmQrScanResultBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.kd_tm_qr_bind);
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarColor(this, R.color.white);
        setToolBarBackground(getResources().getColor(R.color.white));
        // Presets an OK result with an empty intent, so leaving early still reports OK.
        // showErrorOrFinish replaces this on success.
        setResult(Activity.RESULT_OK, new Intent());

        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // Missing user info becomes "", which takes the error branch below.
        String userPhone = userInfo != null ? userInfo.getUserName() : "";

        // Returning here means no code is requested and no observer is attached.
        if (TextUtils.isEmpty(userPhone) || !SystemUtil.isPhoneNumber(userPhone)) {
            binding.viewAccountList.setVisibility(View.GONE);
            binding.viewInputCode.setVisibility(View.GONE);
            binding.viewErrorMessage.setVisibility(View.VISIBLE);
            binding.ivError.setImageResource(R.drawable.ic_tm_bind_error);
            binding.tvMessage.setText(R.string.kd_tm_is_not_support1);
            binding.tvSubMessage.setText(R.string.kd_tm_is_not_support4);
            return;
        }

        binding.viewAccountList.setVisibility(View.GONE);
        binding.viewInputCode.setVisibility(View.VISIBLE);
        binding.viewErrorMessage.setVisibility(View.GONE);
        String subTitle = String.format(getString(R.string.code_already_send), getString(R.string.login_phone));
        String reSend = getString(R.string.code_resend);
        binding.tvCodeDes.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the phone number, two spaces and the resend label are clickable, and a tap
        // re-requests the code. This builder is reused when the countdown reaches zero.
        SpannableStringBuilder spannableStringBuilder = PartClickUtil.buildClickableText(subTitle, "", userPhone + "  " + reSend, getResources().getColor(R.color.color_main_kd_text_btn), v -> resendCodeForUser(userPhone, v));
        binding.tvCodeDes.setText(spannableStringBuilder);

        // The "sessionId" extra is passed as is, and it is null if the launching intent lacks it.
        mViewModel.sendVerificationCode(getIntent().getStringExtra("sessionId"), userPhone);
        mViewModel.getSendCodeData().observe(this, this::handleSendCodeState);
        mViewModel.getCountdownData().observe(this, i -> updateCountdownText(spannableStringBuilder, subTitle, userPhone, reSend, i));
        mViewModel.getUserListData().observe(this, this::showUserList);
        mViewModel.getMessageData().observe(this, this::showErrorOrFinish);

        binding.codeView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                // Fires once every box is filled, and looks up the accounts tied to the phone with
                // the typed code.
                mViewModel.findUsersByPhone(getIntent().getStringExtra("sessionId"), userPhone, code);
            }

            @Override
            public void onInput() {
            }
        });

    }

    /**
     * A null or empty list is treated like an unsupported account and shows the error view.
     */
    private void showUserList(List<FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin> list) {
        if (list != null && list.size() > 0) {
            binding.viewAccountList.setVisibility(View.VISIBLE);
            binding.viewInputCode.setVisibility(View.GONE);
            binding.viewErrorMessage.setVisibility(View.GONE);

            TmAccountAdapter adapter = new TmAccountAdapter();
            adapter.setNewInstance(list);
            binding.rvAccountList.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin item = adapter.getItem(i);
                // The type is lower-cased before comparing, so "TaoBao" matches "taobao". The
                // "code" passed on is the intent extra, not the typed verification code.
                if (item != null && "taobao".equals(item.getUserType().toLowerCase())) {
                    mViewModel.loginWithTaoBao(getIntent().getStringExtra("sessionId"),
                            item.getEncryptedUserIdentifier(),
                            getIntent().getStringExtra("code"),
                            getIntent().getStringExtra("clientId"));

                } else if (item != null && "aligenie".equals(item.getUserType().toLowerCase())) {

                    mViewModel.loginWithAliGenie(getIntent().getStringExtra("sessionId"),
                            item.getEncryptedUserIdentifier(),
                            getIntent().getStringExtra("code"),
                            getIntent().getStringExtra("clientId"));
                } else {
                    // Any other account type stops the loading indicator and shows the
                    // unsupported-account error instead of logging in.
                    mViewModel.hideLoading();
                    binding.viewAccountList.setVisibility(View.GONE);
                    binding.viewInputCode.setVisibility(View.GONE);
                    binding.viewErrorMessage.setVisibility(View.VISIBLE);
                    binding.ivError.setImageResource(R.drawable.ic_tm_bind_error1);
                    binding.tvMessage.setText(R.string.kd_tm_is_not_support);
                    binding.tvSubMessage.setText(R.string.kd_tm_is_not_support2);
                }

            });

        } else {
            binding.viewAccountList.setVisibility(View.GONE);
            binding.viewInputCode.setVisibility(View.GONE);
            binding.viewErrorMessage.setVisibility(View.VISIBLE);
            binding.ivError.setImageResource(R.drawable.ic_tm_bind_error1);
            binding.tvMessage.setText(R.string.kd_tm_is_not_support);
            binding.tvSubMessage.setText(R.string.kd_tm_is_not_support2);
        }
    }

    /**
     * Null or empty means success and closes the screen with "tuya_url" copied from the incoming
     * intent. Any other text is shown as the error detail, with the icon cleared.
     */
    private void showErrorOrFinish(String message) {
        if (!TextUtils.isEmpty(message)) {
            binding.viewAccountList.setVisibility(View.GONE);
            binding.viewInputCode.setVisibility(View.GONE);
            binding.viewErrorMessage.setVisibility(View.VISIBLE);
            binding.ivError.setImageDrawable(null);
            binding.tvMessage.setText(R.string.kd_tm_is_not_support);
            binding.tvSubMessage.setText(message);
        } else {
            Intent intent = new Intent();
            intent.putExtra("tuya_url", getIntent().getStringExtra("tuya_url"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * i is the seconds left. At 0 the original clickable text comes back. Otherwise, for i = 30,
     * the tail reads phone, two spaces, the resend label, then "(30" plus the seconds unit and
     * ")". Its click handler does nothing, so resending is off while counting.
     */
    private void updateCountdownText(SpannableStringBuilder spannableStringBuilder, String subTitle, String userPhone, String reSend, Integer i) {
        SpannableStringBuilder spannableStringBuilderNew;
        if (i == 0) {
            binding.tvCodeDes.setText(spannableStringBuilder);
        } else {
            spannableStringBuilderNew = PartClickUtil.buildClickableText(subTitle, "", userPhone + "  " + reSend + "(" + i + getString(R.string.second_time_unit) + ")", getResources().getColor(R.color.color_main_kd_text_btn), v -> { });
            binding.tvCodeDes.setText(spannableStringBuilderNew);
        }
    }

    private void handleSendCodeState(Boolean aBoolean) {
        // Only a true result starts the countdown. False leaves the resend text clickable.
        if (aBoolean) {
            mViewModel.startCountDown();
        }
    }

    /**
     * toString holds the phone number, and the resend reuses the same "sessionId" extra.
     */
    private void resendCodeForUser(String toString, View v) {
        mViewModel.sendVerificationCode(getIntent().getStringExtra("sessionId"), toString);
    }
}
