/*
 * Final registration step: collects a nickname, gender and birthday, then either resets the
 * password or registers the account through LoginViewModel, depending on ACCOUNT_TYPE from the
 * intent. Results come back through LiveData. A loaded user leads to the profile being saved to
 * shared preferences as a UserBean and a move to the main screen, while an "IS_EXISTS" code offers
 * to go to login. The submitting flag joins the two paths: Finish clears it so the profile is
 * saved, and the skip actions set it so registration goes ahead without storing the entered
 * profile.
 */
package com.solvivik.smart.user.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterFinishBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserBean;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.listener.DialogOnListener;
import com.solvivik.smart.user.ActionType;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.user.utils.NumberPickerUtils;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DefaultNameUtils;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/registerFinish")
public class RegisterFinishActivity extends BaseActivity<ActivityRegisterFinishBinding, LoginViewModel> {

    /**
     * Stays null until the birthday picker reports a date, and is put into the saved profile as it
     * is.
     */
    public String birthday; // 用户生日
    public String verifyCode;
    public int accountType;
    public String accountName;
    public String countryCode;
    public String resetPassword;
    public String country;
    /**
     * When true, saveUserInfo skips storing the profile and only navigates; the skip actions set
     * it and Finish clears it.
     */
    public boolean submitting = false;

    @Override
    public ActivityRegisterFinishBinding getBinding(LayoutInflater inflater) {
        return ActivityRegisterFinishBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {
        StatusBarUtil.setToolbarStatusBarAlt(this);
        setToolBarBackground(getResources().getColor(R.color.app_bar_bg));
        initBeePlanetStatus();

        Intent intent = getIntent();
        // These extras carry the account, verification code and password from the previous step;
        // ACCOUNT_TYPE defaults to 0 when absent.
        countryCode = intent.getStringExtra("CountryCode");
        accountName = intent.getStringExtra("AccountName");
        verifyCode = intent.getStringExtra("code");
        country = getIntent().getStringExtra("COUNTRY_SIMPLE");
        resetPassword = intent.getStringExtra("reset_password");
        accountType = intent.getIntExtra("ACCOUNT_TYPE", 0);

        initData();
        binding.btnFinish.setOnClickListener(this::submitRegistration);
        binding.tvSkip.setOnClickListener(this::onRegisterClick);

        //获取用户信息
        mViewModel.getUserLiveData().observe(this, this::onUserLoaded);
        //判断账号是否存在
        mViewModel.getCodeLiveData().observe(this, this::onAccountCheckResult);
        setupListeners();
    }

    public final void initData() {
        // Finish starts enabled only if a name is already present, and the text listener then
        // keeps it in step with the field.
        binding.btnFinish.setEnabled(!TextUtils.isEmpty(binding.userName.getText()));
        binding.userName.setOnTextChange(this::onNameTextChanged);
        // 观察更新用户信息是否
        mViewModel.getMenuLoadedLiveData().observe(this,
                aBoolean -> {
                    // Any menu-loaded event, whatever its value, sends the user to the main screen
                    // with the current SDK user.
                    NavigationUtil.navigateToHome(TuyaHomeSdk.getUserInstance().getUser());
                });

    }

    /**
     * 填写完成
     * 是忘记密码
     * ----重置密码
     * 不是忘记密码
     * ----注册
     */
    private void submitRegistration(View view) {
        // Loading is stopped again in saveUserInfo or onAccountCheckResult when the view model
        // answers.
        binding.btnFinish.showLoading();
        submitting = false;
        // 检查是否需要重置密码
        if (accountType == ActionType.RESET_PASSWORD.getType()) {
            // The reset-password account type reuses this screen's values to call resetPassword;
            // every other type registers a new user with the same account, code and password.
            mViewModel.resetPassword(accountName, countryCode, verifyCode, resetPassword, country, 0, this);
        } else {
            mViewModel.registerUser(accountName, countryCode, verifyCode, resetPassword);
        }
    }

    /**
     * 判断是否已经存在
     */
    private void onAccountCheckResult(String s) {
        binding.btnFinish.hideLoading();
        // Any other code only ends the loading state. Confirming the dialog opens login prefilled
        // with the account name, and cancelling stays here.
        if (s.equals("IS_EXISTS")) {
            DialogUtil.showConfirmDialog(this, getString(R.string.tip), getString(R.string.account_is_exit), new DialogOnListener() {
                @Override
                public void onConfirm() {
                    ARouter.getInstance().build("/setting/login")
                            .withString("AccountName", accountName)
                            .navigation(RegisterFinishActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 注册
     *
     * @param view 按钮
     */
    private void onRegisterClick(View view) {
        // Setting the flag before registering makes saveUserInfo skip the profile, so skipping
        // registers without storing any of the entered details.
        submitting = true;
        mViewModel.registerUser(accountName, countryCode, verifyCode, resetPassword);
    }

    /**
     * 获取到用户信息
     */
    private void onUserLoaded(User user) {
        saveUserInfo(user, this);
    }

    private void onMaleClick(View view) {
        updateGenderSelection(false);
    }

    private void onFemaleClick(View view) {
        updateGenderSelection(true);
    }

    public final void setupListeners() {
        // Female is preselected, so a user who never taps a gender is saved with sex 1.
        updateGenderSelection(true);
        binding.rlMale.setOnClickListener(this::onMaleClick);
        binding.rlFemale.setOnClickListener(this::onFemaleClick);
        setupBirthdayPicker();
        // Only app type 10 shows a toolbar skip; onRightClick repeats the same check before
        // acting.
        if (Constants.appType==10){
            setRightText(getString(R.string.skip));
            setRightVisible(true);
            toolBar.setRightTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    public final void setupBirthdayPicker() {
        NumberPickerUtils.setupPickers(this, binding.yearPicker, binding.monthPicker, binding.dayPicker,
                this::onBirthdayPicked);
    }

    private void onBirthdayPicked(String dateString) {
        // The parsed date is kept in its String.valueOf form, and later pickers overwrite it.
        birthday = String.valueOf(DateUtils.parseChineseDate(dateString));
    }

    private void onNameTextChanged(String s) {
        binding.btnFinish.setEnabled(!TextUtils.isEmpty(s));
    }

    public final void updateGenderSelection(boolean isFemale) {
        binding.rlFemale.setSelected(isFemale);
        binding.rlMale.setSelected(!isFemale);
        // Text colours differ by app type. For types 5, 9 and 11 the selected option is white and
        // the other main_bg. For all other types the selected option is color_333333 and the other
        // white.
        if (Constants.appType == 5 || Constants.appType == 9 || Constants.appType == 11) {
            binding.tvMale.setTextColor(getResources().getColor(isFemale ? R.color.main_bg : R.color.white));
            binding.tvFemale.setTextColor(getResources().getColor(!isFemale ? R.color.main_bg : R.color.white));
        } else {
            binding.tvMale.setTextColor(getResources().getColor(isFemale ? R.color.white : R.color.color_333333));
            binding.tvFemale.setTextColor(getResources().getColor(!isFemale ? R.color.white : R.color.color_333333));
        }
    }

    /**
     * 保存用户信息并跳转主页
     *
     * @param user 用户
     */
    public final void saveUserInfo(User user, Context context) {
        binding.btnFinish.hideLoading();
        // A null user only ends loading and stays on this screen, with nothing saved and no
        // navigation.
        if (user == null) {
            binding.btnFinish.hideLoading();
        } else {
            if (!submitting) {
                UserBean userBean = new UserBean();
                // Sex is 1 when the female option is selected and 2 otherwise.
                userBean.setSex(binding.rlFemale.isSelected()?1:2);
                userBean.setNickName(DefaultNameUtils.getInstance().getNameOrDefault(binding.userName.getText()));
                userBean.setBirthday(birthday);
                userBean.setTyUid(user.getUid());
                userBean.setMobile(AppUtil.getDisplayUsername(user));
                userBean.setRegionCode(user.getPhoneCode());
                userBean.setTimezoneId(user.getTimezoneId());
                userBean.setCountry(country);

                // The nickname, uid and JSON profile are stored under their preference keys before
                // the navigation below.
                SharedPreferenceUtil.getInstance().put(Constant.userNickNameKey, binding.userName.getText());
                SharedPreferenceUtil.getInstance().put(Constant.uidKey, user.getUid());
                SharedPreferenceUtil.getInstance().put(Constant.registerUserBeanKey, JSON.toJSONString(userBean));
            }
            //跳转主页
            NavigationUtil.navigateToHome(TuyaHomeSdk.getUserInstance().getUser());
        }
    }

    @Override
    public void onRightClick(View view) {
        // Matches the toolbar setup: the right text exists only for app type 10, and clicking it
        // registers without saving the profile, like tvSkip.
        if (Constants.appType==10){
            submitting = true;
            mViewModel.registerUser(accountName, countryCode, verifyCode, resetPassword);
        }
    }
}
