package com.calverex.smart.ipc.panel.api.recognition;


import com.calverex.smart.api.service.MicroService;

/**
 * The camera's bird identification service, found by this class's name; initPresenter makes the device's
 * presenter that serves a page's recognition view.
 */
public abstract class AbsCameraBirdIdentityService extends MicroService {
    public abstract void initPresenter(String devId, IRecognitionView view);

    public abstract IRecognitionPresenter getPresenter();
}
