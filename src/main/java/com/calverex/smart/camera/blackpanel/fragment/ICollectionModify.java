/* Told by the collection point editor when its points changed (the PTZ fragment lists them again). */
package com.calverex.smart.camera.blackpanel.fragment;

public interface ICollectionModify {
    void notifyList();
}
