/*
 * The invitation to a shared device: who shares which device, accepted into the current home
 * (relationId) through the device share manager, or declined; either closes the link's page. A
 * link of another region (no share, its regions instead) can't be accepted with this account.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.utils.ToastUtil;

/**
 * The dialog is built by the constructor and shown by showDialog. Every button path ends in close,
 * which dismisses the dialog, releases the share manager and finishes the activity.
 */
public class SharedDeviceInvitationDialog {
    private final Activity mActivity;
    private final ShortLinkScanBean mBean;
    private final DefaultDialogDataBean mDefaultData;
    private final long mRelationId;
    /**
     * The manager is taken when the dialog object is made and released in close.
     */
    private final IDeviceShareManager mShareManager = DeviceBusinessDataManager.getInstance().getDeviceShareManager();
    /**
     * Null until showDialog runs, so getDialog and close see null before then.
     */
    private Dialog mDialog;

    public SharedDeviceInvitationDialog(Activity activity, ShortLinkScanBean bean, DefaultDialogDataBean defaultDialogData, long relationId) {
        mActivity = activity;
        mBean = bean;
        mDefaultData = defaultDialogData;
        mRelationId = relationId;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void showDialog(boolean showLoading) {
        // The dialog cannot be cancelled, so back or an outside tap cannot leave the activity open
        // with no dialog; only the buttons end it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setCancelable(false)
                .setTitle(R.string.thing_sharedevice_invitation_title);
        if (mBean == null) {
            // Without default data, both region names are formatted as empty strings.
            String deploy = mDefaultData == null ? "" : mDefaultData.getDeploy();
            String current = mDefaultData == null ? "" : mDefaultData.getCurrentService();
            builder.setMessage(mActivity.getString(R.string.thing_sharedevice_invitation_other_region, deploy, current))
                    .setPositiveButton(android.R.string.ok, (d, w) -> close());
        } else {
            // The accept button gets a null listener here and its real one after show. AlertDialog
            // creates its buttons only on show, and a listener set on the button itself replaces
            // the dismiss-on-click, so the dialog stays up while the request runs.
            builder.setMessage(mActivity.getString(R.string.thing_sharedevice_invitation_content, mBean.getNickName(), mBean.getResName()))
                    .setPositiveButton(R.string.thing_sharedevice_invitation_accept, null)
                    .setNegativeButton(R.string.thing_sharedevice_invitation_decline, (d, w) -> close());
        }
        AlertDialog dialog = builder.create();
        mDialog = dialog;
        dialog.show();
        if (mBean != null) dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> accept());
    }

    private void accept() {
        // The accept button is disabled before the request, so a second tap cannot send a second
        // accept.
        mDialog.getWindow().getDecorView().setEnabled(false);
        ((AlertDialog) mDialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        AcceptShareRequestBean request = new AcceptShareRequestBean();
        request.setRelationId(mBean.getRelationId());
        request.setResId(mBean.getResId());
        request.setResType(0);
        // The share type follows the link's resource type: 2 gives 1, and any other value gives 0.
        // The resource type sent is always 0.
        request.setShareType(mBean.getResType() == 2 ? 1 : 0);
        // The space is the home passed to the constructor, while the relation id comes from the
        // scanned link.
        request.setSpaceId(mRelationId);
        User user = DeviceShareDataHelper.getCurrentUser();
        // With no signed-in user, the share uid is left unset.
        if (user != null) request.setShareUid(user.getUid());
        mShareManager.acceptSharedDevice(request, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_sharedevice_invitation_added));
                close();
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // With no response object, the toast gets null text. Failure closes too, so a
                // failed accept still finishes the page.
                ToastUtil.shortToast(mActivity, bizResponse == null ? null : bizResponse.getErrorMsg());
                close();
            }
        });
    }

    private void close() {
        // The dismiss is skipped when the dialog is missing or already gone, but the manager
        // release and finish always run.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mShareManager.onDestroy();
        mActivity.finish();
    }
}
