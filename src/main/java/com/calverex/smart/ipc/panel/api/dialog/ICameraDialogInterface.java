/*
 * The camera panels' dialogs, as a page asks for them.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.content.Context;

/**
 * Every method takes a Context first and the isOutsideCancel and isDismissOnPause flags. Each
 * returns an IDialog except getProgressDialog, whose IProgressDialog also takes setProgress.
 */
public interface ICameraDialogInterface {
    IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirm,
                                      String cancel, boolean isOutsideCancel, boolean isDismissOnPause,
                                      DialogBuilder.DialogClick listener);

    /**
     * As the overload above, plus int colours for the confirm and cancel buttons.
     */
    IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirm,
                                      String cancel, int confirmColor, int cancelColor,
                                      boolean isOutsideCancel, boolean isDismissOnPause,
                                      DialogBuilder.DialogClick listener);

    IDialog getConfirmDialog(Context context, String title, String content, String confirm,
                             boolean isOutsideCancel, boolean isDismissOnPause,
                             DialogBuilder.DialogClick listener);

    /**
     * The listener is typed String, so the entered content reaches InputDialogClick.onClick as a
     * String along with the CLICK.
     */
    IDialog getInputDialog(Context context, String title, String hintText, String content, String confirm,
                           String cancel, boolean isOutsideCancel, boolean isDismissOnPause,
                           DialogBuilder.InputDialogClick<String> clickListener);

    /**
     * Takes no listener, so no caller hears this dialog's buttons or its close through this call.
     */
    IDialog getLoadingDialog(Context context, String title, String content, boolean isOutsideCancel,
                             boolean isDismissOnPause);

    /**
     * Takes a cancel label but no title or content; showProgressTxt is a flag passed beside it.
     */
    IProgressDialog getProgressDialog(Context context, String cancel, boolean showProgressTxt,
                                      boolean isOutsideCancel, boolean isDismissOnPause,
                                      DialogBuilder.DialogClick listener);

    /**
     * The DialogItemClick<String> hears the chosen index and item string; being a DialogClick, it
     * also hears button clicks through onClick.
     */
    IDialog getSingleChooseDialog(Context context, String title, String content, String[] items,
                                  boolean isOutsideCancel, boolean isDismissOnPause,
                                  DialogBuilder.DialogItemClick<String> clickItem);
}
