/*
 * A camera page with a presenter: after the camera page's own start (theme, device) it checks
 * its device, lays out its layout (getLayoutId, with the hook before it and the system bars'
 * padding after it), makes its presenter (initPresenter) and attaches itself and the presenter's
 * model to it with the page as the lifecycle, and then builds its views, tells the presenter of
 * the page's create (its answers land on the views) and builds its data. The presenter is told of
 * the page's resume, pause and destroy too.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseView;

public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseCameraActivity implements IBaseView {
    protected P mPresenter;
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        checkDevId();
        setContentViewBefore(savedInstanceState);
        setContentView(getLayoutId());
        setSystemBarsPadding(findViewById(android.R.id.content));
        IBasePresenter presenter = initPresenter();
        mPresenter = (P) presenter;
        if (presenter != null) presenter.attachMV(this, presenter.getModel(), this);
        initView(savedInstanceState);
        if (presenter != null) presenter.onCreate();
        initData();
    }

    /** The page's device, from its intent (a page of no device or of a removed one answers its own). */
    public void checkDevId() {
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        if (devId != null) mDevId = devId;
    }

    public void setContentViewBefore(Bundle savedInstanceState) {
    }

    /** The system bars' padding of the page's content; nothing unless a page pads its own. */
    public void setSystemBarsPadding(View rootView) {
    }

    public abstract int getLayoutId();

    public void initView(Bundle savedInstanceState) {
    }

    public abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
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
