/*
 * The base of the activator's pages (the search pages make their presenter in initPresenter): the
 * page's layout (getLayoutId), then its system bar colour, title (by default the toolbar),
 * presenter, views and data in that order.
 */
package com.calverex.smart.activator.ui.kit.base;

import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

public abstract class ConfigBaseActivity extends BaseActivity {

    public abstract int getLayoutId();

    /** The page's toolbar; a page that sets a title calls initToolbar itself. */
    public void initTitle() {
        initToolbar();
    }

    /** A page without a presenter has nothing to make. */
    public void initPresenter() {
    }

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
