package com.calverex.smart.camera.base.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;

/** A camera page's presenter on the MVP kit's handler, told of its page's pause and resume. */
public class BaseCameraPresenter extends BasePresenter {
    public BaseCameraPresenter(Context context) {
        super(context);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
