/*
 * Makes the camera panels' dialogs and toast from a DialogBuilder (a host may register its own,
 * as an AbsCameraDialogMicroService).
 */
package com.calverex.smart.ipc.panel.api.dialog.service;

import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;

public interface ICameraDialogMicroService {
    Response<IDialog> getConfirmAndCancelDialog(DialogBuilder builder);

    Response<IDialog> getConfirmDialog(DialogBuilder builder);

    Response<IDialog> getInputDialog(DialogBuilder<String> builder);

    Response<IDialog> getListChooseDialog(DialogBuilder builder, String[] items);

    Response<IDialog> getLoadingDialog(DialogBuilder builder);

    Response<IProgressDialog> getProgressDialog(DialogBuilder builder, boolean showProgressTxt);

    Response<IToast> getToast();
}
