/*
 * Collects and checks a new password, either to reset a forgotten one or to finish registration,
 * depending on the ACCOUNT_TYPE extra. Account name, country and verification code arrive as
 * intent extras in init and are captured by the finish-button lambda. Text listeners on the two
 * fields recompute validity, colour the underlines and enable the confirm field and the finish
 * button. A click hands off to LoginViewModel or routes to the register-finish page. Results come
 * back through three LiveData observers, and the menu observer sets personalPageEnabled, which
 * decides the registration path.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityPasswordInputBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.AppMenuBean;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.StatusBarUtil;
import com.example.common.widget.CustomEditText;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 设置密码
 *
 */
@Route(path = "/user/inputPassword")
public class InputPasswordActivity extends BaseActivity<ActivityPasswordInputBinding, LoginViewModel> {

    /**
     * Read from the intent in init and passed unchanged to resetPassword.
     */
    public int resetPasswordType; // 密码修改类型
    /**
     * Cached by the new-password listener on every change and used only by the registration
     * branches of onNextClicked.
     */
    public String passwordText; // 密码
    public int accountType;
    public String countrySimple;

    public Pattern passwordPattern;
    /**
     * Defaults to true, so a click before the menu list arrives, or with no personal_page entry,
     * registers directly.
     */
    public boolean personalPageEnabled = true;

    public InputPasswordActivity() {
        // 编译结果未被使用
        Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarAlt(this);
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));

        // 定义密码格式的正则表达式
        passwordPattern = Pattern.compile("^(?=.{8,})(?=.*[a-zA-Z])(?=.*\\d).+$");
        initBeePlanetStatus();

        Intent intent = getIntent();
        String countryCode = intent.getStringExtra("CountryCode");
        String phoneEmail = intent.getStringExtra("AccountName");
        String code = intent.getStringExtra("code");
        // Not used on this screen except to be forwarded to resetPassword or the register-finish
        // route.
        countrySimple = getIntent().getStringExtra("COUNTRY_SIMPLE");
        resetPasswordType = getIntent().getIntExtra("reset_password_type", 0);
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);

        // Only the reset flow changes the title, hints and tip and makes the confirm field and its
        // underline visible.
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            binding.tvTitle.setText(getString(R.string.set_new_password));
            binding.etPwd.getEditText().setHint(getString(R.string.password_format_reset));
            binding.etConfirmPwd.getEditText().setHint(getString(R.string.password_format_confirm_reset));
            binding.tvPwdTip.setText(getString(R.string.password_format_reset));
            binding.etConfirmPwd.setVisibility(View.VISIBLE);
            binding.lineConfirm.setVisibility(View.VISIBLE);
            binding.btnLogin.setText(getString(R.string.user_set_password_finish));
        } else {
            binding.etPwd.setHintText(getString(R.string.password));
        }

        // The answer arrives in onMenuListLoaded through the observer registered below, and
        // updates personalPageEnabled.
        mViewModel.loadAppMenu(countryCode);
        // The confirm field stays disabled until the new password passes the format check.
        binding.etConfirmPwd.getEditText().setEnabled(false);
        binding.etPwd.getEditText().setPadding(0, 0, 0, 0);
        binding.etConfirmPwd.getEditText().setPadding(0, 0, 0, 0);

        binding.etPwd.setOnTextChange(new CustomEditText.OnTextChange() {
            @Override
            public void onTextChange(String s) {
                // Reset uses the regex; registration only checks length, 6 to 20 inclusive, so
                // "abcdef" is accepted there but rejected for a reset.
                boolean isMatched;
                if (accountType == ActionType.RESET_PASSWORD.getType()) {
                    isMatched = matchesPassword(s);
                } else {
                    isMatched = s.length() >= 6 && s.length() <= 20;
                }
                binding.linePwd.setBackgroundResource(isMatched ? R.color.color_black_6 : R.color.color_FF4D4F);
                binding.tvPwdTip.setVisibility(isMatched ? View.GONE : View.VISIBLE);

                String confirmPassword = binding.etConfirmPwd.getText();
                // The confirm field is re-checked only when it has text, so an empty confirm field
                // is never flagged red.
                if (!TextUtils.isEmpty(confirmPassword)) {
                    boolean matchPassword = confirmPassword.equals(s);
                    binding.lineConfirm.setBackgroundResource(matchPassword ? R.color.color_black_6 : R.color.color_FF4D4F);
                    binding.tvPwdDifferent.setVisibility(matchPassword ? View.GONE : View.VISIBLE);
                }
                binding.etConfirmPwd.getEditText().setEnabled(isMatched);
                // Finish needs a valid format and, for a reset, exact equality with the confirm text.
                binding.btnLogin.setEnabled(isMatched && (accountType != ActionType.RESET_PASSWORD.getType() || s.equals(confirmPassword)));
                passwordText = s;
            }
        });

        binding.etConfirmPwd.setOnTextChange(new CustomEditText.OnTextChange() {
            @Override
            public void onTextChange(String s) {
                String passText = binding.etPwd.getText();
                // A prefix test, so a confirm value that is still being typed is not flagged: new
                // "abc12345" with confirm "abc" shows no error, while "abd" does.
                boolean startsWith = passText.startsWith(binding.etConfirmPwd.getText());
                binding.lineConfirm.setBackgroundResource(startsWith ? R.color.color_black_6 : R.color.color_FF4D4F);
                binding.tvPwdDifferent.setVisibility(startsWith ? View.GONE : View.VISIBLE);
                // Here equality alone enables finish; the format rule is enforced by the
                // new-password listener.
                binding.btnLogin.setEnabled(binding.etPwd.getText().equals(binding.etConfirmPwd.getText()));
            }
        });

        // 设置按钮的点击监听器
        binding.btnLogin.setOnClickListener(view -> onNextClicked(phoneEmail, countryCode, code, view));
        // Loading started in onNextClicked is stopped by whichever of these observers fires.
        mViewModel.getUserLiveData().observe(this, this::onUserLoaded);
        mViewModel.getCodeLiveData().observe(this, result -> onAccountCheckResult(phoneEmail, result));

        mViewModel.getMenuListLiveData().observe(this, data -> onMenuListLoaded(data));

        if (Constants.versionCode==17){
            setBackColor(ContextCompat.getColor(this, com.solvivik.tuya.R.color.main_theme_color));
        }
    }

    private void onAccountCheckResult(String phoneEmail, String result) {
        binding.btnLogin.hideLoading();
        // Only this result shows a dialog; every other value just stops the loading indicator.
        // Confirming opens the login page prefilled with the account name.
        if (result.equals("IS_EXISTS")) {
            DialogUtil.showConfirmDialog(InputPasswordActivity.this, getString(R.string.tip), getString(R.string.account_is_exit), new DialogOnListener() {
                @Override
                public void onConfirm() {
                    ARouter.getInstance()
                            .build("/setting/login")
                            .withString("AccountName", phoneEmail)
                            .navigation(InputPasswordActivity.this);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 处理点击"下一步"按钮的逻辑方法。
     * <p>
     * 重置密码时提交新密码；否则按个人页面菜单状态直接注册，或进入注册完成页面。
     *
     * @param phoneEmail  用户账户名
     * @param countryCode 国家代码
     * @param code        验证码
     * @param view        点击事件视图
     */
    private void onNextClicked(String phoneEmail, String countryCode, String code, View view) {
        binding.btnLogin.showLoading();
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // Reset reads the field directly, while registration below uses the cached
            // passwordText; both hold the same text once the listener has run.
            mViewModel.resetPassword(phoneEmail, countryCode, code, binding.etPwd.getText(), countrySimple, resetPasswordType, this);
        } else {
            // The personal_page menu status selects the path: status 0 registers in place, any
            // other status forwards everything, including the password and code, to the
            // register-finish page.
            if (personalPageEnabled) {
                mViewModel.registerUser(phoneEmail, countryCode, code, passwordText);
            } else {
                ARouter.getInstance().build("/user/registerFinish")
                        .withString("CountryCode", countryCode)
                        .withString("AccountName", phoneEmail)
                        .withString("COUNTRY_SIMPLE", countrySimple)
                        .withString("code", code)
                        .withString("reset_password", passwordText)
                        .withInt("ACCOUNT_TYPE", accountType)
                        .navigation(this);
            }
        }
    }

    /**
     * matches() tests the whole string. passwordPattern is only assigned in init, so this must not
     * run before init.
     */
    public final boolean matchesPassword(String password) {
        return passwordPattern.matcher(password).matches();
    }

    @Override
    public ActivityPasswordInputBinding getBinding(LayoutInflater inflater) {
        return ActivityPasswordInputBinding.inflate(inflater);
    }

    /**
     * Navigation uses the SDK's current user rather than the argument, which here only serves as a
     * null check.
     */
    public final void onUserLoaded(User user) {
        binding.btnLogin.hideLoading();
        if (user == null) {
            binding.btnLogin.hideLoading();
        } else {
            NavigationUtil.navigateToHome(TuyaHomeSdk.getUserInstance().getUser());
        }
    }

    private void onMenuListLoaded(List<AppMenuBean> data) {
        // A null or empty list leaves personalPageEnabled at its current value.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the first personal_page entry counts: with status 1 the flag becomes false, and
        // later entries are not examined.
        for (AppMenuBean datum : data) {
            String menuCode = datum.getMenuCode();
            if (TextUtils.equals(menuCode, "personal_page")) {
                personalPageEnabled = datum.getStatus() == 0;
                return;
            }
        }
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }
}
