/*
 * Shows an accept/refuse prompt for joining a family and forwards the answer to a
 * FamilyInvitationModel. The Builder creates the instance around a weakly held activity, fills in
 * home id, name, listener and an optional share code, and its show() displays the prompt only if
 * validation passes. A button press either answers a pending invitation by home id or, when a
 * share code is set, joins through that code. The model reports back by posting Messages to a
 * SafeHandler whose callback is this object, and handleMessage turns their codes into listener
 * calls, toasts and, after a successful accept, a switch to the joined family.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.family.main.model.impl.FamilyInvitationModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;

public final class InvitationDialog implements Handler.Callback {


    private static final String TAG = "InvitationDialog";

    private WeakReference<Activity> context;
    private InvitationResultListener listener;
    private IFamilyInvitationModel model;
    private long homeId;
    private String homeName;

    private boolean haveAction;
    private Dialog dialog;
    private boolean switchFamilyWhenAccept = true;

    private static final String IS_EXIST_ALREADY = "USER_IS_IN_FAMILY_GROUP";
    private String invitationCode;

    private InvitationDialog(Activity activity) {
        context = new WeakReference<>(activity);
        model = new FamilyInvitationModel(activity, new SafeHandler(activity, this));
    }

    public static final class Builder {
        private InvitationDialog invitationDialog;

        private Builder() {
        }

        /**
         * Must be called first: every other builder method writes into the instance created here
         * and throws NullPointerException otherwise.
         */
        public Builder with(Activity context) {
            invitationDialog = new InvitationDialog(context);
            return this;
        }

        public Builder listener(InvitationResultListener listener) {
            invitationDialog.listener = listener;
            return this;
        }

        public Builder homeId(long homeId) {
            invitationDialog.homeId = homeId;
            return this;
        }

        public Builder homeName(String homeName) {
            invitationDialog.homeName = homeName;
            return this;
        }

        public Builder shareCode(String shareCode) {
            invitationDialog.invitationCode = shareCode;
            return this;
        }

        /**
         * Returns null without showing anything when validation fails, so callers must check the
         * result.
         */
        public InvitationDialog show() {
            if (checkParams()) {
                invitationDialog.show();
                return invitationDialog;
            } else {
                return null;
            }
        }

        public Builder switchFamilyWhenAccept(boolean enable) {
            invitationDialog.switchFamilyWhenAccept = enable;
            return this;
        }

        /**
         * Passes when the home id is zero or more and the activity is still referenced and not
         * finishing; name, listener and share code are not checked.
         */
        private boolean checkParams() {
            return invitationDialog.homeId >= 0 && invitationDialog.context != null
                    && invitationDialog.context.get() != null && !invitationDialog.context.get().isFinishing();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) MicroContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                // Overwrites the primary clip with a single space; any exception from the
                // clipboard service is swallowed.
                ClipData clipData = ClipData.newPlainText(null, " ");
                cm.setPrimaryClip(clipData);
            } catch (Exception ignore) {
            }
        }
    }

    private void show() {
        L.i(TAG, "InvitationDialog show is called hom");
        // Keeps a second prompt from stacking when one is already visible.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String confirm = String.format(context.get().getString(R.string.invitation_confirm_detail), homeName);
        String title = context.get().getString(R.string.invitation_confirm);
        String right = context.get().getString(R.string.invitation_refuse);
        // The accept text goes on the left button, which triggers onConfirmClick; the refuse text
        // on the right triggers onCancelClick.
        String left = context.get().getString(R.string.invitation_accept);

        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(context.get(), title, confirm, left, right, new FamilyDialogUtils.ConfirmAndCancelListener() {

            @Override
            public void onConfirmClick() {
                InvitationDialog.this.action(true);
            }

            @Override
            public void onCancelClick() {
                InvitationDialog.this.action(false);
            }
        });
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // onDoNothing fires only when the dialog closes with no action recorded.
                    if (!haveAction && listener != null) {
                        listener.onDoNothing();
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(invitationCode)) {
            clearClipboard();
        }

    }

    private void action(boolean accept) {
        // With a share code present, the code path takes over entirely and the home id request
        // below is never sent.
        if (!TextUtils.isEmpty(invitationCode)) {
            joinFamilyByCode(accept);
            return;
        }

        // Set before the request so the dismiss listener stops reporting onDoNothing; the loading
        // indicator stays up until handleMessage hides it.
        haveAction = true;
        ProgressUtil.showLoading(context.get(), "");
        model.processInvitation(homeId, accept);
    }

    private void joinFamilyByCode(boolean accept) {
        // Refusing a share-code invitation sends nothing to the model and only closes the prompt,
        // so the listener hears onDoNothing; an accept is reported by handleMessage instead.
        if (!accept) {
            dismissSelf();
        } else {
            haveAction = true;
            model.processInvitationByShareCode(invitationCode);
        }
    }


    public void dismissSelf() {
        L.i(TAG, "dismissSelf is called --");
        // Both fields are cleared only when a dialog exists; afterwards the object holds no
        // activity reference.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            context = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is hidden for every incoming message, including codes not handled below.
        ProgressUtil.hideLoading();
        Result result = (Result) msg.obj;

        switch (msg.what) {
            // 100 is handled as a successful accept; the listener is told before the optional
            // family switch.
            case 100:
                if (listener != null) {
                    listener.onAcceptSuccess(homeId);
                }
                if (switchFamilyWhenAccept) {
                    goToNewFamily();
                }
                break;
            // -100 is handled as a failed accept, toasting the string carried in the result's obj.
            case -100:
                if (listener != null) {
                    listener.onAcceptFailed(homeId);
                }
                if (null != result && null != context.get()) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
                break;

            // The signs are reversed compared with accept: -102 is handled as a successful refusal
            // and 102 as a failed one.
            case -102:
                if (listener != null) {
                    listener.onRejectSuccess(homeId);
                }
                break;


            case 102:
                if (listener != null) {
                    listener.onRejectFailed(homeId);
                }
                if (null != result && null != context.get()) {
                    ToastUtil.showToast(context.get(), (String) result.obj);
                }
                break;
            // -111 only toasts the result's error text and calls no listener.
            case -111:
                if (result != null) {
                    ToastUtil.showToast(context.get(), result.getError());
                }
                break;

            default:
                break;
        }
        // Returning false tells the Handler the message was not fully consumed, so its own
        // handleMessage also runs.
        return false;
    }

    private void goToNewFamily() {
        // Uses the current foreground activity rather than the stored one; with no foreground
        // activity neither navigation nor the family switch happens.
        Activity activity = ActivityStackUtil.getForeActivity();
        if (activity != null) {
            // Navigates to the home device tab first, then asks the family service, if registered,
            // to make the joined home current.
            UrlRouter.execute(activity, "thingsmart://home?tab=thing_device");
            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                familyService.shiftCurrentFamily(homeId, homeName);
            }
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }
}
