/*
 * The base of the gateway search pages that keep a presenter (mPresenter, made in initData): the
 * page's layout (getLayoutId), then its system bar colour, title, data, views and events in that
 * order; the presenter is let go with the page.
 */
package com.calverex.smart.activator.panel.search.presenter;

import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class DefaultBaseActivityImplWithPresenter<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    public abstract int getLayoutId();

    public abstract void initTitle();

    public abstract void initData();

    public abstract void initView();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initSystemBarColor();
        initTitle();
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
