/* What a camera page does once the user has confirmed leaving a recording (or none was running). */
package com.calverex.smart.camera.base.callback;

public interface RecordDialogConfirmCallback {
    void onConfirm();
}
