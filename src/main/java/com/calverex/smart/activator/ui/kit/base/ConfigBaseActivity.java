/*
 * The base of the activator's search pages that make their presenter in initPresenter: the page's
 * layout (getLayoutId), then its system bar colour, title, presenter, views and data in that order.
 */
package com.calverex.smart.activator.ui.kit.base;

import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    public abstract void initTitle();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initSystemBarColor();
        initTitle();
        initPresenter();
        initView();
        initData();
    }
}
