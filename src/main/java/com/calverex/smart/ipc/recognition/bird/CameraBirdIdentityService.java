/*
 * The camera's bird identification service (AbsCameraBirdIdentityService, in no file): it makes a
 * device's BirdIdentityPresenter for the page's recognition view, one at a time.
 */
package com.calverex.smart.ipc.recognition.bird;

import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;

public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {
    private BirdIdentityPresenter mPresenter;

    @Override
    public void initPresenter(String devId, IRecognitionView view) {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = new BirdIdentityPresenter(devId, view);
    }

    @Override
    public IRecognitionPresenter getPresenter() {
        return mPresenter;
    }
}
