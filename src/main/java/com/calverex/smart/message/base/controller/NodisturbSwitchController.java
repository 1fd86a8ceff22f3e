/*
 * Defines the contract between the notification and do-not-disturb switch screen and its
 * presenter. The presenter builds NodisturbSwitchModel with the inherited mHandler, so the model's
 * results come back as Messages to handleMessage. Most outcomes then re-read the three switch
 * lists from the model and push them to the view through refresh. User actions go the other way:
 * switch toggles become push-type updates on the model, and row clicks become navigation calls on
 * the view after a notification-permission check. init and getAllDNDList start model work, and
 * onDestroy releases the model.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface NodisturbSwitchController {
    interface NodisturbSwitchView extends IView {

        /**
         * Each refresh calls this with all three lists at once.
         */
        void updateList(List<MenuBean> systemList, List<MenuBean> notifyList, List<MenuBean> dndList);

        /**
         * 跳转免扰设置页面
         */
        void jumpNoDisturbActivity();

        void jumpNoDisturbMoreSettingActivity();

        void jumpLineNotifyActivity();

        void jumpPhoneOrMessageRemindActivity(String key);

        void jumpSystemAlarmActivity();
    }

    class NodisturbSwitchPresenter extends BasePresenter {
        private NodisturbSwitchView mView;
        private Context mContext;
        private INodisturbSwitchModel mModel;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            this.mView = view;
            this.mContext = context;
            // mHandler comes from BasePresenter and is used once super(context) has run. Passing
            // it to the model is what routes the model's replies into handleMessage.
            mModel = new NodisturbSwitchModel(context, mHandler);
        }

        public void init() {
            mModel.init();
        }

        /**
         * Get all "Do not disturb" settings.
         */
        public void getAllDNDList() {
            mModel.getAllDNDList();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 100, 101 and 909 only rebuild the lists.
                case 100: {
                    refresh();
                    break;
                }
                case 101: {
                    refresh();
                    break;
                }
                // msg.obj must be a Result carrying errorCode and error. After the tip is shown,
                // the lists are still rebuilt from the model.
                case -100: {
                    // request failed
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                    refresh();
                    break;
                }
                // getObj must return a Boolean, and unboxing a null throws NullPointerException.
                // When it is true, the stored home_nodisturb_content entry is reset.
                case 102: {
                    boolean updateHome = (boolean) ((Result) msg.obj).getObj();
                    if (updateHome) {
                        ThingSecurityUserSharePreferenceUtil.set("home_nodisturb_content", "");
                    }
                    AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                    // The device list refresh runs only when the service, its config and the
                    // refresh action are all present. The getter chain is called again for each
                    // check.
                    if (deviceListService != null && deviceListService.getExternalDeviceListConfig() != null
                            && deviceListService.getExternalDeviceListConfig().getRefreshAction() != null) {
                        deviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true, false);
                    }
                    refresh();
                    break;
                }
                case 909: {
                    refresh();
                    break;
                }
                default:
                    break;
            }
            // The message reaches the superclass whether or not a case handled it.
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The base presenter is torn down first, and then the model releases its own
            // resources.
            mModel.onDestroy();
        }

        /**
         * Reads the three lists from the model at the moment of the call, so the view shows
         * whatever state the model holds then.
         */
        public void refresh() {
            List<MenuBean> systemList = mModel.getSystemSwitchList();
            List<MenuBean> notifyList = mModel.getNotifySwitchList();
            List<MenuBean> dndList = mModel.getDndSwitchList();
            mView.updateList(systemList, notifyList, dndList);
        }

        /**
         * Only the family, alarm and notify tags map to push types, and other tags are ignored. A
         * null tag throws NullPointerException in the string switch.
         */
        public void onSwitchChecked(MenuBean data, boolean isChecked) {
            switch (data.getTag()) {
                case "TAG_FAMILY":
                    mModel.switchPushStatusByType(PushType.PUSH_FAMILY, isChecked);
                    break;
                case "TAG_ALARM":
                    mModel.switchPushStatusByType(PushType.PUSH_ALARM, isChecked);
                    break;
                case "TAG_NOTIFY":
                    mModel.switchPushStatusByType(PushType.PUSH_NOTIFY, isChecked);
                    break;
                default:
                    break;
            }
        }

        public void onItemClick(Context context, MenuBean data) {
            // When system notifications are off, family and notify rows open the system settings
            // and return. Those two tags have no case below, so this redirect is their only
            // effect. Other tags, TAG_ALARM included, skip the check.
            if (!NotificationSettingUtil.isNotificationEnabled(context) && ("TAG_FAMILY".equals(data.getTag()) || "TAG_NOTIFY".equals(data.getTag()))) {
                NotificationSettingUtil.gotoSet(context, null);
                return;
            }
            switch (data.getTag()) {
                case "TAG_ALARM_DND":
                    mView.jumpNoDisturbActivity();
                    break;
                case "TAG_MORE":
                    mView.jumpNoDisturbMoreSettingActivity();
                    break;
                case "TAG_ALARM_SYSTEM":
                    mView.jumpSystemAlarmActivity();
                    break;
                // The phone and message rows share one destination and are told apart only by the
                // key passed in.
                case "TAG_ALARM_PHONE":
                    mView.jumpPhoneOrMessageRemindActivity("TAG_ALARM_PHONE");
                    break;
                case "TAG_ALARM_MESSAGE":
                    mView.jumpPhoneOrMessageRemindActivity("TAG_ALARM_MESSAGE");
                    break;
                default:
                    break;
            }
        }

        /**
         * The LINE row skips both the tag dispatch and the notification check.
         */
        public void onClickLineItem() {
            mView.jumpLineNotifyActivity();
        }
    }
}
