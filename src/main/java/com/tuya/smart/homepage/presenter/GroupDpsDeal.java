/*
 * Asks the model to run a datapoint operation on a group. When the model reports that the group
 * has no devices, or no online devices, it tells the user with a toast or a dialog, chosen by
 * admin rights and by whether the group is shared. For an admin's own group, the dialog offers two
 * choices. Managing routes to the group editor with the group id. Dismissing opens a second
 * confirmation, calls the group's dismissGroup and, on success, notifies the device service that
 * the group was dissolved. Context, model, datapoint payload, UI id and admin flag are fixed at
 * construction and shared by every call.
 */
package com.tuya.smart.homepage.presenter;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.model.IDpStatusModel;
import com.tuya.smart.homepage.repo.provider.RepoFactory;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;

import java.util.Objects;

@Deprecated
public class GroupDpsDeal {

    /**
     * When this is null, onDeal does nothing and returns -1.
     */
    private IDpStatusModel mModel;

    private Context mContext;

    /**
     * Passed unchanged, together with mUiId, to requestDpGroupOperate on every onDeal call.
     */
    private String mDps;

    private String mUiId;

    private boolean mIsAdmin;

    public GroupDpsDeal(Context context, IDpStatusModel model, String dps, String uiId, boolean isAdmin) {
        mModel = model;
        mDps = dps;
        mUiId = uiId;
        mContext = context;
        mIsAdmin = isAdmin;
    }

    /**
     * Returns 0 whenever a model is present, whatever the operation result, and -1 only when the
     * model is null. Only results -3 and -2 produce user feedback; every other value is ignored
     * here.
     */
    public int onDeal(GroupBean groupBean) {
        if (mModel != null) {
            int result = mModel.requestDpGroupOperate(mUiId, mDps);
            switch (result) {
                // no online device in the group
                case -3:
                    showNoDeviceInGroupDialog(groupBean, mContext.getString(R.string.group_no_online_device));
                    break;
                // no device in the group
                case -2:
                    showNoDeviceInGroupDialog(groupBean, mContext.getString(R.string.group_no_device));
                    break;
                default:
            }

            return 0;
        } else {
            return -1;
        }
    }

    /**
     * A null group returns silently. Non-admins always get the no-device toast text, even when
     * title carries the no-online-device text. Admins of a shared group get an informational
     * dialog whose buttons do nothing. Admins of an unshared group get the manage-or-dismiss
     * choice.
     */
    public void showNoDeviceInGroupDialog(final GroupBean groupBean, String title) {
        if (groupBean == null) {
            return;
        }

        if (!mIsAdmin) {
            ToastUtil.showToast(mContext, R.string.group_no_device);
        } else {
            if (groupBean.isShare()) {
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext, title, "",
                        mNoneDealListener);
            } else {
                FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", title,
                        mContext.getString(R.string.group_no_device_dismiss),
                        mContext.getString(R.string.group_no_device_manage), true,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                // The id is read from the captured final groupBean when the button
                                // is pressed, not when the dialog is built.
                                gotoEditGroupActivity(groupBean.getId());
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                showConfirmDismissDialog(groupBean.getId());
                                return true;
                            }
                        });
            }
        }
    }

    private void gotoEditGroupActivity(long groupId) {
        Bundle bundle = new Bundle();
        // The group id travels under the "extra_group_id" key to the "group" route.
        bundle.putLong("extra_group_id", groupId);
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mContext, "group").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    /**
     * Both callbacks are empty, so the shared-group dialog only closes and changes nothing.
     */
    private FamilyDialogUtils.ConfirmAndCancelListener mNoneDealListener = new FamilyDialogUtils.ConfirmAndCancelListener() {
        @Override
        public void onConfirmClick() {

        }

        @Override
        public void onCancelClick() {

        }
    };


    /**
     * A second confirmation before the destructive step. Cancelling leaves the group intact;
     * confirming dismisses it through the device core repository.
     */
    private void showConfirmDismissDialog(final long id) {
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                mContext.getString(R.string.group_dismiss_dialog_title), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        RepoFactory.factoryDeviceCore().getTuyaGroup(id).dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                // On failure only the error tip is shown; the homepage is not
                                // notified and keeps the group.
                                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
                                notifyHomepageUpdateWhenDissolved(id);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    /**
     * The device service is looked up at call time and the method returns silently if it is not
     * registered. The plain assignment to OnDeviceServiceListener compiles because
     * AbsDeviceService is itself such a listener.
     */
    private void notifyHomepageUpdateWhenDissolved(long dissolveId) {
        AbsDeviceService absDeviceService = (AbsDeviceService)MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if(Objects.isNull(absDeviceService)) {
            return;
        }
        OnDeviceServiceListener listener = absDeviceService;
        listener.onGroupDissolved(dissolveId);
    }

}
