package com.calverex.smart.uispecs.component.dialog;

/**
 * The buttons of a confirm-and-cancel dialog; true closes the dialog.
 */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object extraParam);

    boolean onCancel(Object extraParam);
}
