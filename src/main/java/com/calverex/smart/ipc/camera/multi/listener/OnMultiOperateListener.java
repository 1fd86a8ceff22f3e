/*
 * The multi-camera grid's tool bars tell the page what was tapped by its action code (1 back from
 * full screen, 2 record, 3 snapshot, 4 speak, 5 mute, 6 full screen, 7 the device tip, 9 the room
 * list), and a held speak button's touch (action 4, 1 pressed, 2 lifted).
 */
package com.calverex.smart.ipc.camera.multi.listener;

public interface OnMultiOperateListener {
    void onClick(int action);

    void onTouch(int action, int event);
}
