/*
 * Landing screen that picks between a signed-in path and a signed-out path. init() checks that the
 * stored privacy flag is set and that a Tuya user session exists. If both hold, it hides the
 * buttons, loads user info, starts a countdown, signs the user into the Youzan SDK and forwards to
 * a home activity. Otherwise it shows the login and register buttons and opens the login page at
 * once. initEvent() then watches the view model's user LiveData, so a later successful login
 * routes to home and closes every activity. onNewIntent repeats the forwarding check for intents
 * that reach an existing instance.
 */
package com.solvivik.smart.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityFlashBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.page.MyRouter;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.AppUtil;
import com.solvivik.smart.utils.DialogUtil;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/FlashActivity")
public class FlashActivity extends BaseActivity<ActivityFlashBinding, LoginViewModel> {
    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityFlashBinding getBinding(LayoutInflater inflater) {
        return ActivityFlashBinding.inflate(inflater);
    }

    /**
     * The view is ignored, so init can call this with null to open the login page directly.
     */
    public void login(View v) {
        MyRouter.getInstance().goLogin(this,null);
    }

    /**
     * Opens the code page with the REGISTER type stored under the ACCOUNT_TYPE extra.
     */
    public void register(View v) {
        ARouter.getInstance().build("/user/register_code")
                .withInt("ACCOUNT_TYPE", ActionType.REGISTER.getType())
                .navigation();
    }

    public void anonymous(View v) {
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void init() {
        LgUtil.logDebug("className-------------" + getClass().getSimpleName());
        LgUtil.logDebug(getClass().getSimpleName() + " ---> isLogin ---> init");

        // The privacy dialog is shown on every entry; the check below reads the flag under
        // Constant.showPrivacyKey, which is false when nothing is stored.
        DialogUtil.showPrivacyPolicy(this);
        StatusBarUtil.setTransparentLightStatusBar(this);
        if (SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey,false) && TuyaHomeSdk.getUserInstance().isLogin()) {
            binding.tvLogin.setVisibility(View.GONE);
            binding.tvRegister.setVisibility(View.GONE);
            binding.tvSkip.setVisibility(View.GONE);
            // The user info fetch and the 4000 ms countdown are started before this activity
            // forwards and finishes below.
            mViewModel.fetchUserInfo();
            mViewModel.startCountdown(4000);

            // The cached user info may be null, and in that case the Youzan sign-in is skipped.
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                LgUtil.logError("有赞登录参数 ---> userId = " + userInfoBean.getUserid() + " ---> avatar = " + userInfoBean.getAvatar() + " ---> nickName = " + userInfoBean.getNickname());
                //有赞登录
                YouzanSDK.yzlogin(userInfoBean.getUserid(), userInfoBean.getAvatar() == null ? "" : userInfoBean.getAvatar(), "",
                        userInfoBean.getNickname() == null ? "" : userInfoBean.getNickname(), "", new YzLoginCallback() {
                    @Override
                    public void onSuccess(YouzanToken token) {
                        LgUtil.logError("有赞登录成功");
                        // The Youzan openId returned on success is stored under yz_account_id.
                        SharedPreferenceUtil.getInstance().put("yz_account_id", token.getYzOpenId());                  //有赞用户openId
                    }

                    @Override
                    public void onFail(String error) {
                        LgUtil.logDebug("有赞登录失败 ---> " + error);
                    }
                });
            }

            LgUtil.logDebug(getClass().getSimpleName() + " ---> isLogin ---> startAct");
            // The pid, virtualId and isFromCiotNfc extras put in by ScreenActivity are passed on;
            // startHomeActivity also finishes this activity.
            startHomeActivity(getIntent().getStringExtra("pid"), getIntent().getStringExtra("virtualId"), getIntent().getBooleanExtra("isFromCiotNfc", false));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.white);
            binding.rootContainer.setBackgroundColor(getResources().getColor(R.color.white));
            binding.tvSkip.setVisibility(View.GONE);
            binding.ivBg.setVisibility(View.VISIBLE);
            binding.tvLogin.setVisibility(View.VISIBLE);
            binding.tvRegister.setVisibility(View.VISIBLE);
            LgUtil.logDebug(getClass().getSimpleName() + " ---> isLogin ---> else");
            // Opens the login page right away; the buttons shown above stay available if the user
            // comes back.
            login(null);
        }

        // Runs on both branches, so the user observer and the menu load are set up even on the
        // signed-in path.
        initEvent();

        binding.tvLogin.setOnClickListener(this::login);
        binding.tvRegister.setOnClickListener(this::register);
    }

    @SuppressLint("StringFormatMatches")
    public final void initEvent() {
        mViewModel.loadAppMenu("");

        //登录状态
        mViewModel.getUserLiveData().observe(this, this::handleLoginState);
    }

    /**
     * Only a non-null user does anything: the saved country code is stored, TuyaWrapper is told
     * about the login, home is opened, and every activity is finished, including this one.
     */
    private void handleLoginState(User user) {
        LgUtil.logDebug(getClass().getSimpleName() + " ---> isLogin ---> user");
        if (user != null) {
            SharedPreferenceUtil.getInstance().put("CountryRegion", AppUtil.getSavedCountryCode());
            TuyaWrapper.onLogin();
            NavigationUtil.navigateToHome(mViewModel.getTuyaUser());
            AppManager.getInstance().finishAllActivities();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LgUtil.logDebug("onResume");
        // The app authorisation check runs on every resume, not only on first creation.
        mViewModel.checkAppAuth(this);
    }

    /**
     * mViewModel.isAuthRequired picks the target. True opens the home MainActivity by class name,
     * and false opens VestBagActivity with an empty bundle. The deep-link extras are copied only
     * when virtualId is non-empty: pid "a" with an empty virtualId forwards no extras.
     */
    public final void startHomeActivity(String pid, String virtualId, boolean fromCiotNfc) {
        Intent intent = new Intent();
        if (mViewModel.isAuthRequired(this)) {
            intent.setClassName(getPackageName(), "com.solvivik.sq_home.activity.MainActivity");
            if (!TextUtils.isEmpty(virtualId)) {
                intent.putExtra("pid", pid);
                intent.putExtra("virtualId", virtualId);
                intent.putExtra("isFromCiotNfc", fromCiotNfc);
            }
        } else {
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.setClassName(getPackageName(), "com.solvivik.smart.vestbag.VestBagActivity");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LgUtil.logDebug(getClass().getSimpleName() + " ---> onNewIntent");
        // This is the same privacy-flag and session check as in init; if it fails, the new intent
        // is only logged.
        if (SharedPreferenceUtil.getInstance().get(Constant.showPrivacyKey,false) && TuyaHomeSdk.getUserInstance().isLogin()) {
            startHomeActivity(intent.getStringExtra("pid"), intent.getStringExtra("virtualId"), intent.getBooleanExtra("isFromCiotNfc", false));
            finish();
        }
    }
}
