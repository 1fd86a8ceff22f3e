/*
 * Drives the first step of registration, code login, password reset, mobile binding and password
 * change. It reads the prefilled account and action type from the intent and picks a title and
 * privacy-row visibility from the type. It tracks the chosen country, which can be replaced
 * through a picker screen. It keeps the next button enabled only for a valid account. Pressing
 * next asks the view model to send a verification code. The result arrives through the code
 * LiveData and either shows a dialog, shows a message, or opens the code-input screen with the
 * same account and country values.
 */
package com.solvivik.smart.user.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.raltedor.utils.check.KeyBoardUtils;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.utils.StringUtil;

@Route(path = "/user/register_code")
public class RegisterAndCodeLoginActivity extends BaseActivity<ActivityRegisterBinding, LoginViewModel> implements View.OnClickListener {


    /**
     * Shown after the country name and passed to sendVerifyCode and to the code-input screen as
     * CountryCode.
     */
    public String dialCode;
    public String countryName;
    /**
     * Starts equal to the dial code and is refreshed from the same "CountryRegion" extra as
     * dialCode, so both normally hold one value.
     */
    public String countryRegion;
    /**
     * Holds getAppIdentifier's value until a country is picked. It is then saved under the
     * "CountryRegion" preference key and forwarded as COUNTRY_SIMPLE.
     */
    public String countryCode;
    /**
     * Defaults to 0 when the intent carries no ACCOUNT_TYPE extra.
     */
    public int accountType;


    @Override
    public String getToolBarTitle() {
        return null;
    }


    /**
     * 初始化 填充定制内容
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void init() {

        //去掉输入框内边距
        binding.resgisterFirst.etEmail.getEditText().setPadding(0, 0, 0, 0);
        StatusBarUtil.setToolbarStatusBarAlt(this);

        //账户名——由上个页面传入
        String accountName = getIntent().getStringExtra("AccountName");
        binding.resgisterFirst.etEmail.setText(accountName);

        //账号为空则获取焦点 打开手机键盘
        if (TextUtils.isEmpty(binding.resgisterFirst.etEmail.getText())) {
            binding.resgisterFirst.etEmail.getEditText().requestFocus();
            binding.resgisterFirst.etEmail.getEditText().setFocusable(true);
            KeyBoardUtils.showKeyboard(this, binding.resgisterFirst.etEmail.getEditText());
        }
        //获取默认的国家区号
        countryRegion = mViewModel.getDefaultCountryCode();
        countryCode = mViewModel.getAppIdentifier();
        //账号类型 注册-登录-重置密码
        accountType = getIntent().getIntExtra("ACCOUNT_TYPE", 0);
        // Only these four types hide the privacy row. REGISTER and any other value keep it
        // visible, which matches the agreement check that onClick applies only to REGISTER.
        if (accountType == ActionType.LOGIN.getType()) {
            binding.resgisterFirst.tvName.setText(R.string.msg_code_login);
            binding.llPri.setVisibility(View.GONE);
        } else if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.resgisterFirst.tvName.setText(R.string.forget_password);
            binding.llPri.setVisibility(View.GONE);
        } else if (accountType == ActionType.BIND_MOBILE.getType()) {
            binding.resgisterFirst.tvName.setText(R.string.bind_mobile_phone);
            binding.llPri.setVisibility(View.GONE);
        } else if (accountType == ActionType.MODIFY_PASSWORD.getType()) {
            binding.resgisterFirst.tvName.setText(R.string.modify_pwd);
            binding.llPri.setVisibility(View.GONE);
        }
        //国家区号与名称
        dialCode = mViewModel.getDefaultCountryCode();
        countryName = mViewModel.getDefaultCountryName(this);
        // The label joins name and code with a plus sign; for example, name "X" and dial code "1"
        // give "X+1".
        binding.resgisterFirst.tvCountry.setText(countryName + "+" + dialCode);
        //隐私政策
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setText(PartClickUtil.buildPrivacyText(this, getResources().getString(R.string.warranty_policy_str),
                " " + getResources().getString(R.string.and) + " ", getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy_title), getResources().getColor(R.color.color_brand)));

        // Listeners are attached first, then bindAccountInput runs an initial button check against
        // the account text prefilled above.
        initListener();
        //绑定输入框
        bindAccountInput();

        // Receives the outcome of each sendVerifyCode call made from the next button.
        mViewModel.getCodeLiveData().observe(this, this::onCheckAccountResult);
        if (Constants.versionCode == 17) {
            setBackColor(ContextCompat.getColor(this, com.solvivik.tuya.R.color.main_theme_color));
        }
        // Runs after the label was built, overriding the fields that are later sent and forwarded.
        if (Constants.versionCode == 1) {
            countryRegion = dialCode = "86";
            countryName = getString(R.string.country_china);
            countryCode = "CN";
            binding.resgisterFirst.tvCountry.setText(countryName + "+" + dialCode);
        }

    }

    @Override
    public ActivityRegisterBinding getBinding(LayoutInflater inflater) {
        return ActivityRegisterBinding.inflate(inflater);
    }

    public final void initListener() {

        binding.resgisterFirst.rlCountry.setOnClickListener(this);
        binding.ivAgree.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);

    }


    /**
     * 选择国家区号回调
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, such as when the picker closes without setting a result, keeps the previous
        // selection.
        if (data == null) {
            return;
        }
        // 200 is the request code passed when opening the country picker in onClick.
        if (requestCode == 200) {
            countryRegion = data.getStringExtra("CountryRegion");
            countryName = data.getStringExtra("CountryName");
            dialCode = data.getStringExtra("CountryRegion");
            countryCode = data.getStringExtra("CountryCode");
            // Rebuilt in the same "name+code" format as in init so the label reflects the picked
            // country.
            binding.resgisterFirst.tvCountry.setText(countryName + "+" + dialCode);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlCountry) {
            //跳转选择国家
            ARouter.getInstance()
                    .build("/user/SelectCountryActivity")
                    .navigation(this, 200);
        } else if (v.getId() == R.id.ivAgree) {
            updateNextButtonState();
        } else if (v.getId() == R.id.btnNext) {

            // Only registration requires agreement. Returning here happens before startLoading, so
            // the button does not stay in the loading state while the dialog is open.
            if (accountType == ActionType.REGISTER.getType()) {
                if (!binding.ivAgree.isChecked()) {
                    showPrivacyDialog();
                    return;
                }
            }
            binding.btnNext.showLoading();

            SharedPreferenceUtil.getInstance().put("CountryRegion", countryCode);
            // Sends the current account text with the selected dial code, action type and region;
            // the reply comes back to onCheckAccountResult.
            mViewModel.sendVerifyCode(binding.resgisterFirst.etEmail.getText(), dialCode, accountType, countryRegion);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the loading state in case the screen is destroyed while a request is pending.
        binding.btnNext.hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        KeyBoardUtils.hideKeyboard(this, binding.resgisterFirst.etEmail.getEditText());
    }

    /**
     * 检查账号结果 - 下一步
     */
    private void onCheckAccountResult(String result) {
        // Both loading indicators are stopped before any branch, so even a null result resets the
        // button.
        stopDialogLoading();
        binding.btnNext.hideLoading();
        if (result == null) {
            return;
        }
        stopDialogLoading();

        // The literal-first equals keeps this check from throwing. A non-null result is then
        // matched in order: "IS_EXISTS" shows a dialog, "success" navigates, and anything else is
        // shown as a message.
        if ("IS_EXISTS".equals(result)) {
            //弹窗
            mViewModel.showExitDialog(this);
        } else {
            // Any other string is treated as a message to show the user.
            if (!result.equals("success")) {
                showToast(result);
            } else {

                //跳转到验证码输入页
                ARouter.getInstance()
                        .build("/user/codeInput")
                        .withString("AccountName", binding.resgisterFirst.etEmail.getText())
                        .withString("CountryCode", dialCode)
                        .withInt("ACCOUNT_TYPE", accountType)
                        .withString("COUNTRY_SIMPLE", countryCode)//countryCode 实际上是 CountrySimple 字段
                        .withString("CountryRegion", countryRegion)
                        .navigation(this);
            }

        }
    }


    /**
     * 下一步按钮状态更新
     * <p>
     * 区号、账号不能为空，且账号需通过格式校验
     */
    public final void updateNextButtonState() {

        // The button is enabled only when the country label and account text are both non-empty
        // and StringUtil.isValid accepts the account. An empty account disables it before isValid
        // is consulted.
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            //重置密码：校验区号、账号非空及账号格式
            binding.btnNext.setEnabled(!(TextUtils.isEmpty(binding.resgisterFirst.tvCountry.getText()) ||
                    TextUtils.isEmpty(binding.resgisterFirst.etEmail.getText()))
                    && StringUtil.isValid(binding.resgisterFirst.etEmail.getText()));

        } else {
            //其他：同样校验区号、账号非空及账号格式
            binding.btnNext.setEnabled(!(TextUtils.isEmpty(binding.resgisterFirst.tvCountry.getText()) ||
                    TextUtils.isEmpty(binding.resgisterFirst.etEmail.getText())) && StringUtil.isValid(binding.resgisterFirst.etEmail.getText()));
        }
    }

    private void onAccountInputChanged(String s) {
        // Called on every account edit so the button tracks the text as it is typed.
        updateNextButtonState();
    }

    public final void bindAccountInput() {
        // The initial check comes before the listener is registered, so a prefilled account sets
        // the starting state.
        updateNextButtonState();
        binding.resgisterFirst.etEmail.setOnTextChange(this::onAccountInputChanged);
    }

    /**
     * 显示隐私政策对话框。
     * 该对话框包含标题、内容文本、取消按钮和确认按钮，确认后勾选同意框。
     */
    public final void showPrivacyDialog() {
        // 使用DialogUtil工具类显示确认对话框
        DialogUtil.showSpannableConfirmDialog(
                this,
                "",  // 标题文本为空
                PartClickUtil.buildPrivacyText(this,
                        getResources().getString(R.string.warranty_policy_str_dlg),
                        " " + getResources().getString(R.string.and) + " ",
                        getResources().getString(R.string.user_agreement),
                        getResources().getString(R.string.privacy_policy_title),
                        getResources().getColor(R.color.color_brand)),  // 对话框显示的内容文本
                getString(R.string.think_later),   // 取消按钮文本
                getString(R.string.agree),  // 确认按钮文本
                new DialogOnListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming only ticks the box; the user must press next again to send
                        // the code.
                        binding.ivAgree.setChecked(true);

                    }

                    @Override
                    public void onCancel() {
                    }
                },  // 对话框的监听器
                R.layout.dlg_privacy_register  // 对话框布局资源ID
        );
    }
}
