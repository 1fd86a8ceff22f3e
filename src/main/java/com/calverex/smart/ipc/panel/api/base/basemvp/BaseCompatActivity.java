/*
 * Base activity that fixes the setup order in onCreate and leaves the layout, views and data to
 * subclasses.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.content.Context;
import android.os.Bundle;

import com.calverex.stencil.base.activity.BaseActivity;

public abstract class BaseCompatActivity extends BaseActivity {


    public Context mContext;

    /**
     * mContext is set before any hook runs. setContentViewBefore runs before the layout is
     * inflated, and attach runs before initView. initData runs last, once the views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentViewBefore(savedInstanceState);
        setContentView(getLayoutId());
        attach();
        initView(savedInstanceState);
        initData();
    }

    public void setContentViewBefore(Bundle savedInstanceState) {

    }

    public abstract void initData();

    public abstract void initView(Bundle savedInstanceState);

    public void attach() {

    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
