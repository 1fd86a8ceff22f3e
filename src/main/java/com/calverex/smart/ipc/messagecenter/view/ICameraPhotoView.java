package com.calverex.smart.ipc.messagecenter.view;

/** The picture message viewer. */
public interface ICameraPhotoView extends ICameraMediaView {
    /** The page's device check; a message's picture needs none. */
    default void checkDevId() {
    }
}
