package com.calverex.smart.ipc.messagecenter.view;

/** The picture message viewer. */
public interface ICameraPhotoView extends ICameraMediaView {
    void checkDevId();
}
