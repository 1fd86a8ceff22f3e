/*
 * Handles a WeChat authorization result and either signs the user in or binds the WeChat code to
 * the current account. initViews subscribes to EventBus, wires the shared LoginViewModel's
 * LiveData observers, and passes the launching intent to WXAuthManager. A WXAuthResp arriving on
 * EventBus is delivered to wechatAuthSuccess on the main thread. Bind results come from a
 * CompletableFuture and are moved back to the main thread before touching the UI.
 */
package com.evteria.smart.wxapi;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.evteria.smart.R;
import com.example.base.BaseActivity;
import com.example.base.utils.VUiKit;
import com.example.evteria.smart.utils.Constant;
import com.example.common.bean.WXAuthResp;
import com.example.common.manager.WXAuthManager;
import com.example.common.widget.DlgClickListener;
import com.example.common.widget.DlgSameLevelBtn;
import com.example.setting.bean.BindSocialBean;
import com.example.setting.bean.CiotUserEncryptBean;
import com.example.setting.repository.CiotUserRepository;
import com.example.setting.view.ForgetPwdActivity;
import com.example.setting.view.LoginActivity;
import com.example.setting.viewmodel.LoginViewModel;
import com.example.setting.viewmodel.LoginViewModelOwner;
import com.solvivik.smart.bean.BaseResponse;
import com.solvivik.smart.page.MyRouter;
import com.solvivik.smart.utils.ToastUtil;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends BaseActivity {
    private LoginViewModel viewModel;
    @Override
    public void initViews() {
        // Paired with the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        // An owner already attached is kept, so this activity shares the login screens'
        // LoginViewModel under the key "LoginViewModel". This activity is attached only when
        // none is.
        if (!LoginViewModelOwner.INSTANCE.isInitialized()) {
            LoginViewModelOwner.INSTANCE.attach(this);
        }
        viewModel = new ViewModelProvider(LoginViewModelOwner.INSTANCE).get("LoginViewModel", LoginViewModel.class);
        // Loading is hidden on every emission. Only true opens the bind-phone dialog; null and
        // false do nothing more.
        viewModel.getAccountNotFound().observe(this, it -> {
            hideLoading();
            if (it == null) return;
            if (it) {
                showBindPhoneDlg();
            }
        });
        viewModel.getLoginFailed().observe(this, it -> {
            handleLoginResult(it);
        });
        WXAuthManager.Companion.getInstance().handleIntent(getIntent());
    }
    private DlgSameLevelBtn bindPhoneDlg = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public @NonNull
    ViewBinding getBinding() {
        return null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatAuthSuccess(WXAuthResp resp) {
        int apiVersion = Build.VERSION.SDK_INT;
        showLoading();
        // Any error code other than the OK code ends the flow at once by closing this activity.
        if (resp.getErrCode() != Constant.AUTH_WECHAT.okCode) {
            hideLoading();
            finish();
            return;
        }
        // The auth type stored on WXAuthManager chooses the branch. Login builds credentials from
        // the social key plus WeChat's code and state; any other type binds the code to the
        // current account.
        if (WXAuthManager.Companion.getAUTH_TYPE_LOGIN().equals(WXAuthManager.Companion.getInstance().getAuthType())) {
            CiotUserEncryptBean ciotUserEncryptBean = new CiotUserEncryptBean(Constant.AUTH.socialKey,
                    null, null, null, null,null,resp.getCode(), resp.getState());
            viewModel.setCiotUserBean(ciotUserEncryptBean);
            viewModel.setLoginType(Constant.AUTH.emailErrorCode);
            CompletableFuture<Unit> future = viewModel.loginCiotSync(ciotUserEncryptBean);
            // CompletableFuture.thenAccept needs API level 24 (N), hence the version guard.
            if (apiVersion >= Build.VERSION_CODES.N) {
                future.thenAccept(unit -> {

                });
            }
        } else {
            BindSocialBean bindSocialBean = new BindSocialBean(resp.getCode());
            CompletableFuture<BaseResponse<String>> future = CiotUserRepository.INSTANCE.bindSocialBeanSync(bindSocialBean);
            if (apiVersion >= Build.VERSION_CODES.N) {
                future.thenAccept(it -> {
                    handleBindResult(it);
                });
            }
        }
    }

    private void handleBindResult(BaseResponse baseResponse) {
        // The code is compared as the string "200", with the literal first so a null code takes
        // the failure path. Both outcomes go through VUiKit.runOnMain because the future's
        // callback may run off the main thread.
        if ("200".equals(baseResponse.getCode())) {
            VUiKit.runOnMain(this::onBindSuccess);
        } else {
            VUiKit.runOnMain(()->showErrorAndFinish(baseResponse));
        }
    }

    private void showErrorAndFinish(BaseResponse baseResponse) {
        ToastUtil.showMessageToast(this, baseResponse.getMsg());
        finish();
    }

    /**
     * Starts the account-security screen by its class-name string, then finishes this activity.
     */
    private void onBindSuccess() {
        ToastUtil.showMessageToast(this, getString(R.string.bind_success));
        hideLoading();
        Intent intent = new Intent();
        intent.setClassName(this, "com.solvivik.smart.user.accout.activity.AccountSecurityActivity");
        startActivity(intent);
        finish();
    }

    /**
     * A null result only hides loading. True goes home without finishing this activity; false
     * reopens the login screen and finishes.
     */
    private void handleLoginResult(Boolean it) {
        hideLoading();
        if (it == null) return;
        if (it) {
            MyRouter.getInstance().goHome(this, null);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void showBindPhoneDlg() {
        // The dialog is built once and reused on later calls. Both buttons dismiss it and finish
        // this activity, and confirm first opens ForgetPwdActivity.
        if (bindPhoneDlg == null) {
            bindPhoneDlg = new DlgSameLevelBtn(this);
            bindPhoneDlg.setTitle(R.string.bind_phone);
            bindPhoneDlg.setContentResource(R.string.bind_phone_content);
            bindPhoneDlg.setCancelText(getString(R.string.cancel));
            bindPhoneDlg.setConfirmText(getString(R.string.bind_phone));
            bindPhoneDlg.setClickListener(new DlgClickListener() {
                @Override
                public void clickCancel() {
                    bindPhoneDlg.dismiss();
                    finish();
                }

                @Override
                public void clickConfirm() {
                    bindPhoneDlg.dismiss();
                    Intent intent = new Intent(WXEntryActivity.this, ForgetPwdActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
        bindPhoneDlg.show();
    }

}
