/*
 * Handles an incoming intent that carries a device share code, and claims it only when a non-empty
 * code extra is present. handle takes the current region from the logged-in user's domain, or else
 * from the intent's deploy extra. It then asks the model whether a cross-region dialog is needed.
 * If so, that dialog opens straight away; if not, the model resolves the code and posts the result
 * back through a SafeHandler to handleMessage. There, message 18 opens the invitation dialog with
 * the resolved bean, and message 19 shows the error and finishes the activity.
 */
package com.calverex.smart.sharedevice.applink;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.sharedevice.model.IDeviceInvitationModel;
import com.calverex.smart.sharedevice.ui.SharedDeviceInvitationDialog;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.utils.ToastUtil;

public class DeviceInvitationLogicFlow extends AbsIntentFlow implements Handler.Callback {

    private static final String TAG = "DeviceInvitationLogicFlow";

    public static final  String INTENT_EXTRAS_KEY_CODE = "code";

    /**
     * Static, so all instances share it. handle overwrites it, and the async callback uses the
     * value copied when handle ran.
     */
    private static String currentService="";
    private final IDeviceInvitationModel mModel;

    public DeviceInvitationLogicFlow(Intent intent, Activity activity) {
        super(intent, activity);
        // The model gets this handler, and its results come back as messages to handleMessage on
        // this object.
        SafeHandler mHandler = new SafeHandler(activity, this);
        mModel = new DeviceInvitationModel(activity, mHandler);
    }

    private void closePageContainer() {
        if(mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * A null intent, a missing extra or an empty string all give false.
     */
    private boolean hasDeviceInvitationCode(Intent intent) {
        boolean existenceCode = false;
        if(intent != null) {
            String code = intent.getStringExtra(INTENT_EXTRAS_KEY_CODE);
            if(!TextUtils.isEmpty(code)) {
                existenceCode = true;
            }
        }
        return existenceCode;
    }

    private void parseShortLink(String code) {
        mModel.resolveShortLinkInfo(code);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // short link resolved: show the invitation dialog
            case 18:
                // A null obj sends nothing, and the page stays open.
                if (msg.obj != null) {
                    ShortLinkScanBean bean = (ShortLinkScanBean) msg.obj;
                    popupDeviceInvitationView(bean,null);
                }
                break;

            // short link failed: show the error and leave
            case 19:
                if (msg.obj != null) {
                    String errorMsg = (String) msg.obj;
                    ToastUtil.shortToast(mActivity, errorMsg);
                }
                // Runs even when no error text came with the message.
                closePageContainer();
                break;
        }
        // Returning false lets the Handler's own handleMessage also see the message.
        return false;
    }

    @Override
    public boolean isConsume() {
        // handle runs only after this check passes, so the code extra is non-empty there.
        return hasDeviceInvitationCode(mIntent);
    }

    @Override
    public void handle(Intent intent) {
        // Both extras come from mIntent, not from the intent argument.
        final String deploy= mIntent.getStringExtra("deploy");
        final String shortCode = mIntent.getStringExtra(INTENT_EXTRAS_KEY_CODE);
        L.d(TAG, "execute device invitation, the code is: " + shortCode);
        User user=DeviceShareDataHelper.getCurrentUser();
        // If the user, domain or region code is missing, the deploy extra is used, and it may
        // itself be null.
        if(user==null||user.getDomain()==null||user.getDomain().getRegionCode()==null){
            currentService=deploy;
        }else {
            currentService=user.getDomain().getRegionCode();
        }
        final String service = currentService;
        // When the model reports true, the dialog opens with no bean and carries deploy and
        // currentService. When it reports false, the short code is resolved and the result arrives
        // as message 18 or 19.
        mModel.checkIsShowCrossRegionDialog(service,deploy, new ISwitchServiceResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                if(flag){
                    popupDeviceInvitationView(null,new DefaultDialogDataBean(deploy,service));
                }else {
                    parseShortLink(shortCode);
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.shortToast(mActivity, errorMsg);
                }
                closePageContainer();
            }
        });


    }

    private void popupDeviceInvitationView(ShortLinkScanBean bean, DefaultDialogDataBean defaultDialogData) {
        long relationId = DeviceShareDataHelper.getCurrentRelationId();
        // Zero means no current family was found, so the page closes instead of showing a dialog.
        if(relationId == 0L) {
            L.w(TAG, "can not find current family");
            closePageContainer();
            return;
        }
        long currentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        SharedDeviceInvitationDialog invitationDialog = new SharedDeviceInvitationDialog(mActivity, bean,defaultDialogData, currentRelationId);
        // With no resolved bean, which is the cross-region path, the dialog is told to show
        // loading.
        boolean showLoading = bean == null;
        invitationDialog.showDialog(showLoading);
    }
}
