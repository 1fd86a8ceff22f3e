/*
 * The base of the camera settings pages' presenters: its handler (the SDK presenter's) receives
 * the messages of the page's model on the main thread (handleMessage), and the model it is given
 * (setmModel) is told of the page's resume and pause.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel;

public class BasePanelMorePresenter extends BasePresenter {
    protected Context mContext;
    private BasePanelMoreModel mModel;

    public BasePanelMorePresenter(Context context) {
        super(context);
        mContext = context;
    }

    public void setmModel(BasePanelMoreModel model) {
        mModel = model;
    }

    public void onResume() {
        if (mModel != null) mModel.onResume();
    }

    public void onPause() {
        if (mModel != null) mModel.onPause();
    }
}
