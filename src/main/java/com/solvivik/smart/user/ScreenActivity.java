/*
 * Splash screen that paints a remote background, reads deep-link parameters and, after a short
 * delay, opens FlashActivity. init() loads the splash image first. parseDeepLink then fills pid,
 * virtualId and fromCiotNfc from the launch URI and may cache a menu id. Those fields are later
 * copied into FlashActivity's intent extras. A typeKey extra of 0 waits 1000 ms and opens
 * FlashActivity only under the conditions in routeToFlash. Any other value waits 500 ms and always
 * opens it, and the activity finishes itself on both paths.
 */
package com.solvivik.smart.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityScreenBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.manager.RecipeCacheManager;
import com.solvivik.smart.user.bean.SplashBean;
import com.solvivik.smart.user.manager.SpalshBgManager;
import com.solvivik.smart.user.user.viewmodel.LoginViewModel;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StatusBarUtil;

@Route(path = "/user/ScreenActivity")
public class ScreenActivity extends BaseActivity<ActivityScreenBinding, LoginViewModel> {
    /**
     * Set by parseDeepLink and forwarded as extras; when no recognised link is present they stay
     * null and false.
     */
    public String pid;
    public String virtualId;
    public boolean fromCiotNfc = false;

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public ActivityScreenBinding getBinding(LayoutInflater inflater) {
        return ActivityScreenBinding.inflate(inflater);
    }

    /**
     * Runs only when SpalshBgManager returns a bean with a non-empty URL; otherwise the window
     * keeps its default background. The image is sized to the screen and set as the window
     * background, and if the request is cleared, the local splash drawable replaces it.
     */
    public final void loadSplashBackground() {
        Log.d(TAG, "initBackground ");
        SplashBean splashBean = SpalshBgManager.getInstance().getSplashBean();
        if (splashBean != null && !TextUtils.isEmpty(splashBean.getUrl())) {
            Glide.with(this).asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(splashBean.getUrl())
                    .override((int) DpUtils.getScreenWidth(), (int) DpUtils.getScreenHeight())
                    .placeholder(R.drawable.splash)
                    .error(R.drawable.splash)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            getWindow().setBackgroundDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            getWindow().setBackgroundDrawable(getDrawable(R.drawable.splash));
                        }
                    });
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void init() {
        Log.d(TAG, "onResume");
        LgUtil.logDebug("className-------------" + getClass().getSimpleName());
        loadSplashBackground();

        // A missing extra reads as 0 and selects the 1000 ms path.
        int type= getIntent().getIntExtra(Constant.typeKey,0);
        StatusBarUtil.setTransparentLightStatusBar(this);
        // This has to run before the delayed routes are posted, because they read the fields it
        // sets.
        parseDeepLink();
        LgUtil.logError("ScreenActivity ---> type ----" + type);
        if (type == 0) {
            // The string from getLanguage() decides in routeToFlash whether FlashActivity is
            // opened.
            String name = BaseApplication.getInstance().getLanguage();
            LgUtil.logVerbose("lastActivity:" + name);
            new Handler().postDelayed(() -> routeToFlash(name), 1000);
        } else {
            new Handler().postDelayed(this::jumpToFlash, 500);
        }
    }

    private void routeToFlash(String name) {
        // FlashActivity opens when a deep link supplied pid or virtualId, or when name is empty or
        // equals "ScreenActivity". With name "Home" and no link, this activity just finishes
        // without opening anything.
        if (!TextUtils.isEmpty(pid) || !TextUtils.isEmpty(virtualId) || TextUtils.isEmpty(name) || name.equals("ScreenActivity")) {
            Intent intent = new Intent(ScreenActivity.this, FlashActivity.class);
            startActivity(intent.putExtra("pid", pid).putExtra("virtualId", virtualId)
                    .putExtra("isFromCiotNfc", fromCiotNfc));
        }
        finish();
    }

    /**
     * Used for every non-zero type and opens FlashActivity without any condition.
     */
    private void jumpToFlash() {
        startActivity(new Intent(ScreenActivity.this, FlashActivity.class).putExtra("pid", pid).putExtra("virtualId", virtualId)
                .putExtra("isFromCiotNfc", fromCiotNfc));
        finish();
    }

    /**
     * The URI is checked three times, and each check is independent. A URI containing both host
     * strings (with mod=nfc) ends with the second check's values and fromCiotNfc true.
     */
    public final void parseDeepLink() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        LgUtil.logError("ScreenActivity ---> " + scheme + "----" + uri);
        // The device id is read from the "id" query parameter and stored as virtualId.
        if (uri != null && uri.toString().contains("nfc.app-one.example")) {
            pid = uri.getQueryParameter("pid");
            virtualId = uri.getQueryParameter("id");
            fromCiotNfc = false;
            LgUtil.logDebug("virtualId=" + virtualId);
        }

        if (uri != null && uri.toString().contains("cloud.partner-two.example") && uri.toString().contains("mod=nfc")) {
            pid = uri.getQueryParameter("pid");
            virtualId = uri.getQueryParameter("id");
            fromCiotNfc = true;
            LgUtil.logDebug("virtualId=" + virtualId);
        }
        // Any URI containing menuId, whatever its host, stores a non-empty menuId in
        // RecipeCacheManager.
        if (uri != null && uri.toString().contains("menuId")) {
            String menuId = uri.getQueryParameter("menuId");
            LgUtil.logError("ScreenActivity ---> menuId----" + menuId);
            if (!TextUtils.isEmpty(menuId)) {
                RecipeCacheManager.getInstance().setCache(menuId);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }
}
