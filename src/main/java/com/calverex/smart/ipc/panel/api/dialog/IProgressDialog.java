/*
 * A dialog that shows a task's progress (a download, a deletion), in percent.
 */
package com.calverex.smart.ipc.panel.api.dialog;

public interface IProgressDialog extends IDialog {
    void setProgress(int progress);

    /** The progress with a text in place of the percent. */
    void setProgress(int progress, String text);
}
