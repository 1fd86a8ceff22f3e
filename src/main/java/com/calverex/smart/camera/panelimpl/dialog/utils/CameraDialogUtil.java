/*
 * Singleton front end for camera dialogs. Each public getter packs its arguments into a
 * DialogBuilder tagged with a DialogBuilder.TYPE and asks the dialog microservice for the dialog,
 * with IPCDefaultDialogMircoServiceImpl registered as the fallback. It then passes the result
 * through attachLifecycle, hooks dismiss to the builder, and applies the cancel settings, in that
 * order. A single loadingDialog field backs showLoadingDialog, showLoadingDialogWithCancel and
 * hideLoadingDialog, so only the most recent loading dialog is tracked. Those show methods need an
 * Activity context and do their work on its UI thread.
 */
package com.calverex.smart.camera.panelimpl.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.calverex.smart.camera.panelimpl.dialog.IPCDefaultDialogMircoServiceImpl;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.ICameraDialogInterface;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog;
import com.calverex.smart.ipc.panel.api.dialog.service.AbsCameraDialogMicroService;
import com.calverex.smart.ipc.panel.api.dialog.service.ICameraDialogMicroService;

public class CameraDialogUtil implements ICameraDialogInterface {
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static CameraDialogUtil dialogUtil;

    /**
     * Holds the loading dialog most recently created by either show method. It is reset to null
     * only when hideLoadingDialog finds it still showing.
     */
    private IDialog loadingDialog = null;

    private String TAG = "CameraDialogUtil";

    /**
     * Double-checked creation: the class lock is taken only while the instance is still null.
     */
    public static CameraDialogUtil getInstance() {
        if (null == dialogUtil) {
            synchronized (CameraDialogUtil.class) {
                if (null == dialogUtil) {
                    dialogUtil = new CameraDialogUtil();
                }
            }
        }
        return dialogUtil;
    }

    /**
     * Sends dismiss events to builder.onDismiss. Each getter calls this after attachLifecycle, so
     * the listener lands on the dialog that is actually returned.
     */
    private void setDismissListener(IDialog dialog, DialogBuilder builder) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                builder.onDismiss();
            }
        });
    }

    /**
     * 需要在 onPause 时关闭且尚未绑定生命周期的 dialog 通过 builder 重新构建
     *
     * @param builder  dialog 的构建参数
     * @param result   需要绑定的 dialog
     * @param isJustIT 是否为进度 dialog
     * @param <T>      dialog 的类型
     */
    private <T extends IDialog> T attachLifecycle(DialogBuilder builder, T result, boolean isJustIT) {
        // A null dialog from the service is not passed on as null. The builder is asked to build
        // from null, using buildProgressDialog when isJustIT is true and buildDialog otherwise.
        if (result == null) {
            L.e(TAG, "attachLifecycle but dialog is null  with isProgress=" + isJustIT);
            if (!isJustIT) {
                return (T) builder.buildDialog(null);
            }

            return (T) builder.buildProgressDialog(null);

        }
        // The dialog is rebuilt only when dismiss-on-pause was requested and the builder is not
        // yet attached. Ordinary dialogs are rebuilt from the underlying Dialog via getDialog,
        // while progress dialogs pass the whole IProgressDialog. All other cases return the dialog
        // unchanged.
        if (builder.isDismissOnPause() && !builder.isHasAttachLifecycle()) {
            L.i(TAG, "attachLifecycle isProgress=" + isJustIT);
            if (!isJustIT) {
                return (T) builder.buildDialog(result.getDialog());
            }
            return (T) builder.buildProgressDialog((IProgressDialog) result);
        }
        L.d(TAG, builder.isDismissOnPause() ? "had attachLifecycle" : "don't need attachLifecycle");
        return result;
    }

    /**
     * Resolves the service again on every call, registering IPCDefaultDialogMircoServiceImpl as
     * the default implementation before the lookup.
     */
    private ICameraDialogMicroService getService() {
        return MicroServiceHelper.create(AbsCameraDialogMicroService.class)
                .setDefaultServiceImpl(IPCDefaultDialogMircoServiceImpl.class).getService(ICameraDialogMicroService.class);
    }

    @Override
    public IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirm, String cancel, boolean isOutsideCancel, final boolean isDismissOnPause, final DialogBuilder.DialogClick listener) {
        DialogBuilder builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_CONFIRM_CANCEL)
                .setTitle(title)
                .setContent(content)
                .setConfirm(confirm)
                .setCancel(cancel)
                .setDismissOnPause(isDismissOnPause)
                .setClickListener(new DialogBuilder.DialogClick() {
                    // When the caller gives no listener, every click returns true.
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                        if (listener != null) {
                            return listener.onClick(builder, which);
                        }
                        return true;
                    }
                });

        // Steps run in a fixed order: build, attachLifecycle, dismiss listener, then the cancel
        // flags. This way the listener and flags apply to the possibly rebuilt dialog.
        IDialog result = attachLifecycle(builder, getService().getConfirmAndCancelDialog(builder).getResult(), false);
        setDismissListener(result, builder);
        // isOutsideCancel controls only whether the dialog is cancelable at all.
        result.setCancelable(isOutsideCancel);
        // Touching outside never closes the dialog, whatever isOutsideCancel says.
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public IDialog getConfirmAndCancelDialog(Context context, String title, String content, String confirm, String cancel, int confirmColor, int cancelColor, boolean isOutsideCancel, final boolean isDismissOnPause, final DialogBuilder.DialogClick listener) {
        // Sets both colours, which is what the service's custom-footer branch requires before it
        // will use them.
        DialogBuilder builder =
                DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_CONFIRM_CANCEL)
                        .setTitle(title)
                        .setContent(content)
                        .setConfirm(confirm)
                        .setConfirmColor(confirmColor)
                        .setCancelColor(cancelColor)
                        .setCancel(cancel)
                        .setDismissOnPause(isDismissOnPause)
                        .setClickListener(new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                                if (listener != null) {
                                    return listener.onClick(builder, which);
                                }
                                return true;
                            }
                        });

        IDialog result = attachLifecycle(builder, getService().getConfirmAndCancelDialog(builder).getResult(), false);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public IDialog getConfirmDialog(Context context, String title, String content, String confirm, boolean isOutsideCancel, final boolean isDismissOnPause, final DialogBuilder.DialogClick listener) {
        // A confirm-only dialog, so no cancel text is set on the builder.
        DialogBuilder builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_CONFIRM)
                .setTitle(title)
                .setContent(content)
                .setConfirm(confirm)
                .setDismissOnPause(isDismissOnPause)
                .setClickListener(new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                        if (listener != null) {
                            return listener.onClick(builder, which);
                        }
                        return true;
                    }
                });

        IDialog result = attachLifecycle(builder, getService().getConfirmDialog(builder).getResult(), false);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public IDialog getInputDialog(Context context, String title, String hintText, String content,
                                 String confirm, String cancel, boolean isOutsideCancel, boolean isDismissOnPause, DialogBuilder.InputDialogClick<String> clickListener) {
        // A typed String builder is created through the constructor. The caller's clickListener is
        // stored as given, with no null wrapper as the other getters add.
        DialogBuilder<String> builder = new DialogBuilder<String>(context, DialogBuilder.TYPE.TYPE_INPUT_EDIT);
        builder.setTitle(title)
                .setHintTxt(hintText)
                .setContent(content)
                .setConfirm(confirm)
                .setCancel(cancel)
                .setInputDialogClick(clickListener)
                .setDismissOnPause(isDismissOnPause);
        IDialog result = attachLifecycle(builder, getService().getInputDialog(builder).getResult(), false);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public IDialog getLoadingDialog(Context context, String title, String content, boolean isOutsideCancel, boolean isDismissOnPause) {
        // No click listener is set, so a loading dialog has no button callbacks. The service shows
        // the title if present and otherwise the content as the tip.
        DialogBuilder builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_LOADING)
                .setTitle(title)
                .setContent(content)
                .setDismissOnPause(isDismissOnPause);
        IDialog result = attachLifecycle(builder, getService().getLoadingDialog(builder).getResult(), false);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;
    }

    @Override
    public IProgressDialog getProgressDialog(Context context, String cancel, boolean showProgressTxt,
                                            boolean isOutsideCancel, boolean isDismissOnPause, final DialogBuilder.DialogClick listener) {
        // No title or content is set. The cancel text alone decides whether the default service
        // shows a cancel button.
        DialogBuilder builder = DialogBuilder.create(context, DialogBuilder.TYPE.TYPE_PROGRESS)
                .setDismissOnPause(isDismissOnPause)
                .setCancel(cancel)
                .setClickListener(new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                        if (listener != null) {
                            return listener.onClick(builder, which);
                        }
                        return true;
                    }
                });
        // isJustIT is true so that attachLifecycle rebuilds through buildProgressDialog and keeps
        // the IProgressDialog type.
        IProgressDialog result = attachLifecycle(builder, getService().getProgressDialog(builder, showProgressTxt).getResult(), true);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;
    }


    @Override
    public IDialog getSingleChooseDialog(final Context context, String title, String content, final String[] items,
                                          boolean isOutsideCancel, final boolean isDismissOnPause, final DialogBuilder.DialogItemClick<String> clickItem) {
        // Wraps both the plain click and the item click. Each falls back to true when clickItem is
        // null.
        DialogBuilder<String> builder = new DialogBuilder<String>(context, DialogBuilder.TYPE.TYPE_LIST)
                .setTitle(title)
                .setContent(content)
                .setDismissOnPause(isDismissOnPause)
                .setItemClick(new DialogBuilder.DialogItemClick<String>() {
                    @Override
                    public boolean onClick(DialogBuilder builder, DialogBuilder.CLICK which) {
                        if (clickItem != null) {
                            return clickItem.onClick(builder, which);
                        }
                        return true;
                    }

                    @Override
                    public boolean onItemClick(DialogBuilder builder, DialogBuilder.CLICK which, int index, String item) {
                        if (clickItem != null) {
                            return clickItem.onItemClick(builder, which, index, item);
                        }
                        return true;
                    }
                });
        IDialog result = attachLifecycle(builder, getService().getListChooseDialog(builder, items).getResult(), false);
        setDismissListener(result, builder);
        result.setCancelable(isOutsideCancel);
        result.setCanceledOnTouchOutside(false);
        return result;

    }

    /**
     * Acts only if the tracked dialog is still showing. A dialog dismissed some other way stays
     * referenced until the next show call replaces it. Exceptions thrown by dismiss are printed,
     * not rethrown.
     */
    public void hideLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-Activity context throws IllegalArgumentException, and a finishing Activity returns
     * silently. Otherwise, on the UI thread, any previous loading dialog is hidden, a new one is
     * built with dismiss-on-pause off, and it is shown.
     */
    public void showLoadingDialog(final Context context, final String tip, final boolean cancel) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        hideLoadingDialog();
                    }
                    // An empty title makes the default service show the tip as the loading tip
                    // text. The cancel argument becomes the cancelable flag, not a cancel button.
                    loadingDialog = getLoadingDialog(context, "", tip, cancel, false);

                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("context must be activity");
        }
    }

    /**
     * Same flow as showLoadingDialog, but its dialog window is also marked non-touch-modal.
     */
    public void showLoadingDialogWithCancel(final Context context, final String tip, final boolean cancel) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        hideLoadingDialog();
                    }
                    loadingDialog = getLoadingDialog(context, "", tip, cancel, false);

                    if (loadingDialog != null) {
                        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to the
                        // window behind it. The screen stays usable while the loading dialog is
                        // up.
                        loadingDialog.getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                        loadingDialog.show();
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("context must be activity");
        }

    }

}
