/*
 * Hosts the Youzan store in a Tencent web view and signs the app's current user into it. init
 * reads the "yz_target" intent extra to pick a URL, loads it, then calls loginYouzan. It also
 * subscribes to the web view's auth event, so a later login request from the page repeats the
 * sign-in. A successful yzlogin hands its token to the web view through sync and saves the open id
 * in shared preferences. The toolbar follows web history: the right button appears only once the
 * page can go back, and it closes the activity, while system back steps back through web pages
 * and closes the activity on the first page.
 */
package com.solvivik.smart.shop.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.example.module_yz.R;
import com.example.module_yz.databinding.ActivityYzBinding;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.YzLoginCallback;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.bean.UserInfoBean;
import com.solvivik.smart.manager.UserInfoManager;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.solvivik.smart.viewmodel.ShopViewModel;

public class YzActivity extends BaseActivity<ActivityYzBinding, ShopViewModel> {

    @Override
    public ActivityYzBinding getBinding(LayoutInflater layoutInflater) {
        return ActivityYzBinding.inflate(layoutInflater);
    }

    /*
     * 有赞登录
     * */
    public final void loginYouzan() {
        // Without a logged-in user nothing is sent, and no token ever reaches the web view.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LgUtil.logError("有赞登录参数 ---> "
                + "userId = " + userInfo.getUserid()
                + " ---> avatar = " + userInfo.getAvatar()
                + " ---> nickName = " + userInfo.getNickname());
        // A null avatar or nickname becomes an empty string before the SDK call. The user id is
        // passed as is, and the other two string arguments are always empty.
        String avatar = userInfo.getAvatar() == null ? "" : userInfo.getAvatar();
        String nickname = userInfo.getNickname() == null ? "" : userInfo.getNickname();
        YouzanSDK.yzlogin(userInfo.getUserid(), avatar, "", nickname, "", new YzLoginCallback() {
            @Override
            public void onSuccess(YouzanToken youzanToken) {
                LgUtil.logError("有赞登录成功 ---> " + youzanToken.getYzOpenId());
                // post queues the token sync on the web view's UI thread instead of calling into
                // the view directly from the SDK callback.
                binding.view.post(()->{
                    syncToken(youzanToken);
                });
                //保存有赞用户id
                SharedPreferenceUtil.getInstance().put("yz_account_id",youzanToken.getYzOpenId());
            }

            @Override
            public void onFail(String s) {
                // Failure is only logged; the page stays loaded without a synced user.
                LgUtil.logDebug("有赞登录失败 ---> " + s);
            }

            //web端同步token
            private void syncToken(YouzanToken youzanToken) {
                binding.view.sync(youzanToken);
            }
        });
    }


    @Override
    public String getToolBarTitle() {
        String target = getIntent().getStringExtra("yz_target");
        // Only "shop" gives the shop title; any other value, including a missing extra, gives the
        // points-store title.
        int title = "shop".equals(target) ? R.string.yz_shop : R.string.yz_point_shop;
        return getString(title);
    }

    @Override
    public void init() {
        MobclickAgent.onPageStart("Store");
        initTitleBar();
        String url;
        String target = getIntent().getStringExtra("yz_target");
        // This test reduces to target equal to "point_shop", which loads the points centre.
        // "shop", null or any other value loads the shop homepage.
        if (!"shop".equals(target) && "point_shop".equals(target)) {
            url = "https://shop.example/wscump/pointstore/pointcenter?banner_id=f.92222127%7Ecube.6%7E3%7EWDdwuvku&reft=1648465725848&spm=f.92222127&kdt_id=YOUR_KDT_ID";
        } else {
            url = "https://shop.example/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS";
        }
        binding.view.loadUrl(url);
        //有赞登录
        loginYouzan();
        //订阅 监听登录状态
        binding.view.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean isLogin) {
                // Only a true isLogin triggers loginYouzan again, which fetches a fresh token and
                // syncs it; false is ignored.
                if (isLogin) {
                    loginYouzan();
                }
            }
        });
        binding.view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start refreshes the right button: it is visible when web history can
                // go back and hidden on the first page.
                if (binding != null) {
                    boolean canGoBack = binding.view.pageCanGoBack();
                    toolBar.setRightVisible(canGoBack);
                }
            }
        });
    }

    public final void initTitleBar() {
        // The right button starts hidden, and onPageStarted reveals it once there is history to go
        // back to.
        toolBar.setRightVisible(false);
        toolBar.setTitleTextColor(R.drawable.ic_yz_close);
        toolBar.setLeftVisible(true);
    }

    @Override
    public void onBack(View v) {
        // The toolbar's back arrow behaves exactly like system back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back pages through web history and falls back to the default behaviour on the first
        // page. The right button also closes.
        if (binding != null && binding.view.pageCanGoBack()) {
            binding.view.pageGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the "Store" page that init started.
        MobclickAgent.onPageEnd("Store");
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The right button closes the store whatever the web history.
        finish();
    }
}
