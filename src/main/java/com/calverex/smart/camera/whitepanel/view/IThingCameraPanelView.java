/* The white camera panel page as its control board asks it: show the live picture or the playback. */
package com.calverex.smart.camera.whitepanel.view;

public interface IThingCameraPanelView {
    void startPreview();

    void startPlayback();
}
