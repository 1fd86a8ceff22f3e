/*
 * A container page with a presenter (in no file; written from GZLMoreSettingActivity): the page
 * binds its presenter when it is created and the presenter lets go of the page when it is destroyed.
 */
package com.zenlanex.smart.gzlminiapp.core.base;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;

public abstract class GZLBaseMVPActivity<P extends AbsBasePresenter> extends GZLBaseActivityZero {
    private P presenter;

    public abstract P bindPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        presenter = bindPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
