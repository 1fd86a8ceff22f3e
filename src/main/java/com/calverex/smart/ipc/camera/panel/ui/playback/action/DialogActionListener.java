/*
 * What the playback pages do when a dialog of the playback's dialog assist is confirmed, cancelled
 * or dismissed: each is handed the dialog (or its builder, or null) and does nothing unless
 * overridden, answering true.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.action;

public abstract class DialogActionListener {

    public boolean onConfirm(Object param) {
        return true;
    }

    public boolean onCancel(Object param) {
        return true;
    }

    public boolean onDismiss(Object param) {
        return true;
    }
}
