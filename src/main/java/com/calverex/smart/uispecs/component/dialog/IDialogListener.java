package com.calverex.smart.uispecs.component.dialog;

/** What a dialog's content tells of the user's choices (FamilyDialogUtils.ConfirmReturnListener). */
public interface IDialogListener {
}
