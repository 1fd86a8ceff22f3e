/*
 * The camera's bird identification service (AbsCameraBirdIdentityService, in no file): it makes a
 * device's BirdIdentityPresenter for the page's recognition view; getPresenter answers the last one
 * made (a page that kept an earlier one goes on with it until it destroys it).
 */
package com.calverex.smart.ipc.recognition.bird;

import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;

public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {
    private BirdIdentityPresenter mPresenter;

    @Override
    public void initPresenter(String devId, IRecognitionView view) {
        mPresenter = new BirdIdentityPresenter(devId, view);
    }

    @Override
    public IRecognitionPresenter getPresenter() {
        return mPresenter;
    }
}
