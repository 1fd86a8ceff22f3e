/*
 * A dialog that shows a task's progress (a download, a deletion), in percent.
 */
package com.calverex.smart.ipc.panel.api.dialog;

public interface IProgressDialog extends IDialog {
    void setProgress(int progress);
}
