/*
 * Activity base of the MVP kit: the page is its presenter's view and lifecycle owner. The presenter is made and
 * attached (with its own model) before the views are set up, is told of the page's create once the views and data
 * are set up (its answers land on them), and hears the page's pause, resume and destroy.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Bundle;

public abstract class BaseMVPCompatActivity<P extends IBasePresenter> extends BaseCompatActivity implements IBaseView {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void attach() {
        IBasePresenter presenter = initPresenter();
        mPresenter = (P) presenter;
        presenter.attachMV(this, presenter.getModel(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachMV();
        }
    }
}
