/*
 * Fragment base that creates its presenter on attach and forwards create, pause, resume and
 * destroy to it.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseMVPFragment<P extends IBasePresenter> extends Fragment implements IBaseView {
    protected P mPresenter;

    /**
     * The fragment acts as both the view and the lifecycle owner, and the model comes from the
     * presenter's own getModel. initPresenter must return a non-null presenter, or attachMV throws
     * NullPointerException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

    /**
     * onDestroy runs before detachMV, so the presenter still reaches its attached model while
     * tearing down. The mPresenter field is kept afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.detachMV();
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
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }
}
