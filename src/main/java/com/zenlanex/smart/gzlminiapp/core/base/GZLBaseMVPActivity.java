package com.zenlanex.smart.gzlminiapp.core.base;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

/**
 * A container page with a presenter (in no file; written from GZLMoreSettingActivity): the page
 * binds its presenter when it is created and lets it go when it is destroyed.
 */
public abstract class GZLBaseMVPActivity<P extends AbsBasePresenter<?>> extends GZLBaseActivityZero implements IBaseView {
    private P presenter;

    public abstract P bindPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = bindPresenter();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
