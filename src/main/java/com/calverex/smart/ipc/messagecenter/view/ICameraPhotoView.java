package com.calverex.smart.ipc.messagecenter.view;

/** The picture message viewer. */
public interface ICameraPhotoView extends ICameraMediaView {
    /** The page's device check (a camera page's own: a message's picture needs none). */
    void checkDevId();
}
