/*
 * Supplies the stock camera-panel dialogs and toast for the dialog microservice. Each getter reads
 * its text, colours and callbacks from a DialogBuilder, builds a platform dialog (FamilyDialog,
 * FamilyDialogUtils, or the local LoadingDialog and ProgressDialog views) and routes that dialog's
 * button and cancel events back into the builder. Most results are wrapped with
 * builder.buildDialog or buildProgressDialog and returned in a Response. CameraDialogUtil and
 * CameraToastUtil register this class as the default implementation when they resolve the service.
 */
package com.calverex.smart.camera.panelimpl.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import com.calverex.smart.camera.panelimpl.dialog.utils.ToastAdapter;
import com.calverex.smart.camera.panelimpl.dialog.view.LoadingDialog;
import com.calverex.smart.camera.panelimpl.dialog.view.ProgressDialog;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.dialog.DefaultDialogAdapter;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.IToast;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * 默认的 dialog 实现方案
 */
public class IPCDefaultDialogMircoServiceImpl implements ICameraDialogMicroService {

    /**
     * Dismisses the dialog first and only then reports the cancel to the builder. The boolean that
     * builder.onCancel returns is discarded here.
     */
    private static void onProgressCancel(DialogBuilder builder, Dialog dialog) {
        dialog.dismiss();
        builder.onCancel();
    }

    /**
     * Public route to the same dismiss-then-cancel step. The progress dialog's cancel listener
     * calls it.
     */
    public static void dismissAndCancel(DialogBuilder builder, Dialog dialog) {
        onProgressCancel(builder, dialog);

    }


    @Override
    public Response<IDialog> getConfirmAndCancelDialog(DialogBuilder builder) {
        Dialog dialog;

        // The custom footer is used only when both colours are set. If only one colour is
        // non-null, the stock dialog below is shown and that colour is dropped.
        if (builder.getConfirmColor() != null && builder.getCancelColor() != null) {
            // The cancel text is passed before the confirm text. Each callback returns whatever
            // boolean the builder's own onConfirm or onCancel gives back.
            FooterConfirmAndCancelManager button = new FooterConfirmAndCancelManager(builder.getContext(), builder.getCancel(), builder.getConfirm(), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object object) {
                    return builder.onConfirm();
                }

                @Override
                public boolean onCancel(Object object) {
                    return builder.onCancel();
                }
            });
            button.setConfirmAndCancelColor(builder.getConfirmColor(), builder.getCancelColor());
            ITitleManager titleManager;
            // Chooses the header from the title and content. If both are non-empty,
            // TitleAndTipManager shows both. If the content is empty, only the title is shown. If
            // the title is empty but the content is not, the content takes the title slot; for
            // example title "" and content "Delete?" gives a TitleManager showing "Delete?".
            if (TextUtils.isEmpty(builder.getTitle()) || TextUtils.isEmpty(builder.getContent())) {
                if (TextUtils.isEmpty(builder.getContent())) {
                    titleManager = new TitleManager(builder.getContext(), builder.getTitle(), true);
                } else {
                    titleManager = new TitleManager(builder.getContext(), builder.getContent(), true);
                }
            } else {
                titleManager = new TitleAndTipManager(builder.getContext(), builder.getTitle(), builder.getContent(), true);
            }
            // The dialog is cancelable through CancelBuild(true) and is already showing when it is
            // handed to buildDialog.
            Dialog mDialog = FamilyDialog.Builder.create()
                    .TitleBuild(titleManager)
                    .FooterBuild(button)
                    .CancelBuild(true)
                    .build().show(builder.getContext());
            return new Response<>(builder.buildDialog(mDialog));
        } else {
            dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                    builder.getContext(),
                    builder.getTitle(),
                    builder.getContent(),
                    builder.getConfirm(),
                    builder.getCancel(),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object object) {
                            return builder.onConfirm();
                        }

                        @Override
                        public boolean onCancel(Object object) {
                            return builder.onCancel();
                        }
                    }
            );
            return new Response<>(builder.buildDialog(dialog));
        }
    }

    @Override
    public Response<IDialog> getConfirmDialog(DialogBuilder builder) {
        // The cancel text is still passed here, along with a false flag, to the same helper used
        // for confirm-and-cancel dialogs.
        Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(
                builder.getContext(),
                builder.getTitle(),
                builder.getContent(),
                builder.getConfirm(),
                builder.getCancel(),
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        return builder.onConfirm();
                    }

                    // The cancel callback never notifies the builder and always returns true, so
                    // only confirm clicks reach the builder's handlers.
                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                }
        );
        // This is the only getter that wraps its dialog directly in a DefaultDialogAdapter instead
        // of going through builder.buildDialog.
        return new Response<>(new DefaultDialogAdapter(builder, dialog));
    }

    @Override
    public Response<IDialog> getInputDialog(DialogBuilder<String> builder) {
        // The typed text goes to builder.onInputConfirm, and its boolean is returned to
        // FamilyDialogUtils. A cancel click is forwarded without a return value.
        Dialog dialog = FamilyDialogUtils.showInputDialog(
                builder.getContext(),
                builder.getTitle(),
                "",
                builder.getHintTxt(),
                builder.getContent(),
                builder.getConfirm(),
                builder.getCancel(),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String content) {
                        return builder.onInputConfirm(content);
                    }

                    @Override
                    public void onCancel() {
                        builder.onCancel();
                    }
                }
        );
        return new Response<>(builder.buildDialog(dialog));
    }

    @Override
    public Response<IDialog> getListChooseDialog(DialogBuilder builder, final String[] items) {
        Dialog dialog = FamilyDialogUtils.showBottomChooseDialog(
                builder.getContext(),
                builder.getTitle(),
                builder.getContent(),
                items,
                new FamilyDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        // The index is used unchecked to look up the item, so it must fall inside
                        // the items array passed in.
                        builder.onItemClick(index, items[index]);
                    }

                    @Override
                    public void onCancelClick() {
                        builder.onCancel();
                    }
                }
        );
        // Covers cancels that bypass the cancel button, such as the back key. Both this path and
        // onCancelClick end in builder.onCancel.
        dialog.setOnCancelListener(di -> builder.onCancel());
        return new Response<>(builder.buildDialog(dialog));
    }

    @Override
    public Response<IDialog> getLoadingDialog(DialogBuilder builder) {
        LoadingDialog loadingDialog = new LoadingDialog(builder.getContext());
        // The title wins whenever it is non-empty. The content is used as the tip text only when
        // the title is empty, and when both are empty the loading view is left unchanged.
        if (!TextUtils.isEmpty(builder.getTitle())) {
            loadingDialog.setLoadingTitle(builder.getTitle());

        } else if (!TextUtils.isEmpty(builder.getContent())) {
            loadingDialog.setLoadingTips(builder.getContent());
        }
        return new Response<>(builder.buildDialog(loadingDialog));
    }

    @Override
    public Response<IProgressDialog> getProgressDialog(DialogBuilder builder, boolean showProgressTxt) {

        ProgressDialog dialog = new ProgressDialog(builder.getContext());
        // The cancel button is shown only when cancel text exists. Null and "" both hide it,
        // because TextUtils.isEmpty treats them alike.
        if (TextUtils.isEmpty(builder.getCancel())) {
            dialog.isShowCancel(false);
        } else {
            dialog.isShowCancel(true);
        }
        // The flag is inverted: showProgressTxt true passes false, which keeps the progress text
        // visible.
        dialog.hideProgressTxt(!showProgressTxt);
        // Any cancel of the progress dialog dismisses it and then tells the builder.
        dialog.setOnCancelListener(
                di -> IPCDefaultDialogMircoServiceImpl.dismissAndCancel(builder, dialog)
        );

        return new Response<>(builder.buildProgressDialog(dialog));
    }

    @Override
    public Response<IToast> getToast() {
        // Built with a raw Response, so the generic type is not checked at this point.
        return new Response(new ToastAdapter());
    }
}
