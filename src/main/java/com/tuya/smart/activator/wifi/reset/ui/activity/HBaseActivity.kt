/*
 * A template base activity. onCreate registers with AppManager, then calls initWindow, sets the
 * content view from getLayoutResId, and passes the intent extras to initBundle. It then calls
 * initWidget, which sets up the toolbar, and finally initData, which creates the presenter.
 * onDestroy removes the activity from AppManager and destroys the presenter. Subclasses that
 * override initData must call super, or mPresenter stays null.
 */
package com.tuya.smart.activator.wifi.reset.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.wifi.reset.manager.AppManager
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.theme.ThingTheme as TyTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T : BasePresenter> : BaseActivity() {

    /**
     * Null until initData runs, and stays null when providePresenter is not overridden.
     */
    var mPresenter:T? = null

    override fun getPageName(): String {
        return this@HBaseActivity.javaClass.simpleName!!
    }

    open fun providePresenter(): T? = null

    abstract fun getLayoutResId(): Int

    open fun initBundle(bundle: Bundle?) {}

    open fun initData() {
        mPresenter = providePresenter()
    }

    /**
     * 默认使用主题 B1 颜色
     */
    private val defaultSystemBarColor: Int = TyTheme.B1

    /**
     * 是否使用沉浸式系统栏
     */
    open fun needImmerseSystemBar(): Boolean {
        return false
    }

    /**
     * Only when needImmerseSystemBar is true does systemBarColor apply, with icon style chosen by
     * its lightness; otherwise the parent's handling runs.
     */
    override fun initSystemBarColor() {
        if (needImmerseSystemBar()) {
            CommonUtil.initSystemBarColor(this, systemBarColor(), true, TyTheme.isLightColor(systemBarColor()))
        } else {
            super.initSystemBarColor()
        }
    }

    open fun systemBarColor(): Int {
        return defaultSystemBarColor
    }

    open fun initWindow() {

    }

    open fun initWidget() {
        initToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppManager.getInst().pushActivity(this)
        initWindow()
        // Runs before initWidget, so views exist when widgets are bound.
        setContentView(getLayoutResId())
        initBundle(intent?.extras)
        initWidget()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with pushActivity in onCreate, so AppManager drops finished activities.
        AppManager.getInst().popActivity(this)
        mPresenter?.onDestroy()
    }
}
