/*
 * Activity base that locks portrait orientation, inflates a binding supplied by the subclass, sets
 * up an optional toolbar and registers itself with AppManager until it is destroyed. init runs
 * after setContentView and initToolBar, so the views and titleBar are ready inside it. The
 * language is reattached on every resume.
 */
package com.solvivik.smart.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.smart.manager.ChangeLanguageManager;
import com.solvivik.smart.utils.StatusBarUtil;
import com.solvivik.smart.view.BaseTitleBarWidget;
import com.solvivik.smart.view.TitleBar;
import com.solvivik.tuya.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */
public abstract class BaseMapActivity<T extends ViewBinding> extends AppCompatActivity implements ToolBarListener, EasyPermissions.PermissionCallbacks {

    public T binding;
    public View toolBarView;
    public BaseTitleBarWidget titleBar;


    /**
     * Empty nested interface with no methods.
     */
    public interface ShopCallBack{
    }

    public abstract T getBinding(LayoutInflater inflater);
    public abstract void init();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏时，锁定竖屏

        binding = getBinding(LayoutInflater.from(this));

        StatusBarUtil.setToolbarStatusBar(this);//设置toolbar状态栏

        setContentView(binding.getRoot());
        initToolBar();
        init();

        // Registered after init. The finishActivity call in onDestroy is the matching removal.
        AppManager.getInstance().pushActivity(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
    }

    /**
     * UI 设置
     */
    public void changeAppLanguage() {
        ChangeLanguageManager.getInstance().attachContext(this);
    }
    public abstract String getToolBarTitle();

    /**
     * Runs on every resume, so a language change made elsewhere takes effect on returning here.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeAppLanguage();
    }

    /**
     * When the layout has no R.id.toolbar, titleBar stays null. Otherwise the title appears as the
     * right-hand text, and toolbar clicks come back to this activity's onBack and onRightClick.
     */
    public final void initToolBar(){
        // 标题栏视图未添加的情况，直接返回
        toolBarView = binding.getRoot().findViewById(R.id.toolbar);
        if (toolBarView != null) {
            titleBar = new TitleBar(toolBarView);
            titleBar.setRightText(getToolBarTitle());
            titleBar.setListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * The back button finishes this activity. The right click does nothing unless a subclass
     * overrides it.
     */
    @Override
    public void onBack(View v) {
        finish();
    }
    @Override
    public void onRightClick(View v) {

    }
}
