/*
 * A dialog that shows a task's progress (a download, a deletion), in percent.
 */
package com.calverex.smart.ipc.panel.api.dialog;

public interface IProgressDialog extends IDialog {
    void setProgress(int progress);

    /** The progress with a text in place of the percent. */
    void setProgress(int progress, String text);

    /** As above, the step shown over the time given (ms); a dialog that draws no animation shows it at once. */
    default void setProgress(int progress, String text, long animationTime) {
        setProgress(progress, text);
    }
}
