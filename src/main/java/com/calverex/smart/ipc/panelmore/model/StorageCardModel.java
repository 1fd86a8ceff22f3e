/*
 * Model behind the storage card settings panel: it forwards card requests (status, storage, format
 * progress, format, unmount) to the inherited mMQTTCamera, and it turns camera notifications and
 * dp publish results into messages posted on mHandler. Every camera call is skipped when
 * mMQTTCamera is null, so no message follows in that case. The displayed rows come from a list of
 * funcs that initList rebuilds on each getListShowData call. The onOperate methods search that
 * same func list, so they find nothing until the list has been built at least once.
 */
package com.calverex.smart.ipc.panelmore.model;

import util.ErrorLog;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardFormat;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardStorage;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardUMount;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class StorageCardModel extends BasePanelMoreModel implements IStorageCardModel {

    /**
     * Codes posted to mHandler: the motion-record and unmount pairs go through
     * resultSuccess/resultError, 121 and 1680 are sent as empty messages, and 120 is handed to
     * FuncSDCardUMount.
     */
    public final static int MSG_MOTION_MONITOR_RECORD_SUCC = 111;
    public final static int MSG_MOTION_MONITOR_RECORD_FAIL = 112;
    public final static int MSG_UMOUNT_SUCC = 113;
    public final static int MSG_UMOUNT_FAIL = 114;
    public final static int MSG_FORMAT_SUCC = 115;
    public final static int MSG_FORMAT_FAIL = 116;
    public final static int MSG_SDCARD_IS_NONE = 117;
    public final static int MSG_SDCARD_UMOUNT = 120;
    public final static int MSG_SDCARD_UMOUNT_SUCC = 121;
    public final static int MSG_OPERATE_SUCC = 1679;
    public final static int MSG_OPERATE_FAIL = 1680;

    /**
     * The same list instance is cleared and refilled on every getListShowData, so a caller holding
     * it sees each later rebuild.
     */
    protected List<IDisplayableItem> mData = new ArrayList<>();
    // common func
    protected List<ICameraFunc> mAllFuncList = new ArrayList<>();

    public StorageCardModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    @Override
    public void isExistSDCard() {
        // The status request is sent only when the camera reports support for it; otherwise
        // nothing is sent and no status event will arrive.
        if (mMQTTCamera != null && mMQTTCamera.isSupportSDcardStatus()) {
            mMQTTCamera.requestSDStatus();
        }
    }

    @Override
    public void formatSDCard() {
        if (mMQTTCamera != null) mMQTTCamera.formatSdcard();
    }

    @Override
    public void requestSDCardUMount() {
        if (mMQTTCamera != null) {
            // Publishes true to the "sd_umount" dp. Success posts MSG_SDCARD_UMOUNT_SUCC, while
            // failure posts the generic MSG_OPERATE_FAIL and drops the error code and text.
            mMQTTCamera.publishDP("sd_umount", true, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    mHandler.sendEmptyMessage(MSG_SDCARD_UMOUNT_SUCC);
                }

                @Override
                public void onPublishDpsFail(String errorCode, String errorMsg) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);                }
            });
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Only the record_switch dp triggers message 1203; other dp codes are ignored.
        if ("record_switch".equals(dpCode)) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    @Override
    public void requestSDFormatPercent() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestFormatStatus();
        }
    }

    @Override
    public void requestSDStorage() {
        if (mMQTTCamera != null) {
            mMQTTCamera.requestSDStorage();
        }
    }

    @Override
    public String getDevId() {
        if (mDeviceBean != null) return mDeviceBean.getDevId();
        return null;
    }

    @Override
    public boolean isSDCardRecordSwitch() {
        return mMQTTCamera != null && mMQTTCamera.isSDCardRecordSwitch();
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // Rebuilding on every call re-reads the camera's support flags, so the rows follow the
        // current device state.
        initList();
        return mData;
    }

    public void initList() {
        // Cleared first because initData only appends; without this, each call would add duplicate
        // funcs.
        mAllFuncList.clear();
        initData();
        mData.clear();
        for (ICameraFunc func: mAllFuncList) {
            // An unsupported func adds no rows but stays in mAllFuncList.
            if (func.isSupport() == false) continue;
            mData.addAll(func.getDisplayableItemClassType(mContext));
        }
    }

    public void initData() {
        //sdcard
        mAllFuncList.add(new FuncSDCardStorage(mMQTTCamera));
        // The unmount and format items receive opposite flags. With the sd_umount dp,
        // FuncSDCardUMount gets true and FuncSDCardFormat gets false; without it, the flags are
        // reversed.
        boolean isSupportUmonut = mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("sd_umount");
        mAllFuncList.add(new FuncSDCardUMount(MSG_SDCARD_UMOUNT, isSupportUmonut));
        mAllFuncList.add(new FuncSDCardFormat(mMQTTCamera, !isSupportUmonut));
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // The base class handles the event first, then the storage-specific actions below.
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case SDCARD:
                sdcardEventDeal(notifyModel);
                break;
            case RECORD_MODEL:
                // Message 1203 is posted for every RECORD_MODEL event whatever its status, then
                // followed by the success or failure message.
                mHandler.sendEmptyMessage(1203);
                if (notifyModel.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;
            case MOTION_MONITOR:
                // Only the RECORD_NATIVE sub-action is handled; other motion-monitor events are
                // ignored.
                if (notifyModel.getSubAction() == CameraNotifyModel.SUB_ACTION.RECORD_NATIVE) {
                    if (notifyModel.getStatus() == 1) {
                        resultSuccess(MSG_MOTION_MONITOR_RECORD_SUCC, null);
                    } else {
                        // The event obj is cast to String, so a non-String payload would throw
                        // ClassCastException here.
                        resultError(MSG_MOTION_MONITOR_RECORD_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * For storage, progress and format events, status 1 posts the matching code (2060, 2062, 2063)
     * with 0, while status 2 passes the event to ErrorLog.sendEvent with that code and 1. Any
     * other status is dropped.
     */
    private void sdcardEventDeal(CameraNotifyModel notifyModel) {
        switch (notifyModel.getSubAction()) {
            case SDCARD_STATUS:
                handleSDCardStatusEvent(notifyModel);
                break;
            case REQUEST_STORAGE:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2060, 0, notifyModel.getObj()));
                        break;
                    case 2:
                        ErrorLog.sendEvent(notifyModel, 2060, 1, mHandler);
                        break;
                    default:
                        break;
                }
                break;
            case PROGRESS:
                switch (notifyModel.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2062, 0, notifyModel.getObj()));
                        break;
                    case 2:
                        ErrorLog.sendEvent(notifyModel, 2062, 1, mHandler);
                        break;
                    default:
                        break;
                }
                break;
            case UMOUNT:
                if (notifyModel.getStatus() == 1) {
                    resultSuccess(MSG_UMOUNT_SUCC, null);
                } else {
                    resultError(MSG_UMOUNT_FAIL, notifyModel.getErrorCode(), (String) notifyModel.getObj());
                }

                break;
            case FORMAT:
                switch (notifyModel.getStatus()) {
                    case 1:
                        // A completed format posts no payload, unlike the storage and progress
                        // cases.
                        mHandler.sendMessage(MessageUtil.getMessage(2063, 0));
                        break;
                    case 2:
                        ErrorLog.sendEvent(notifyModel, 2063, 1, mHandler);
                        break;
                    default:
                        break;
                }
                break;
            default:
        }
    }

    /**
     * Both statuses post 2061 with the same payload and differ only in the 0 or 1 argument; any
     * other status posts nothing.
     */
    public void handleSDCardStatusEvent(CameraNotifyModel notifyModel) {
        switch (notifyModel.getStatus()) {
            case 1:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 0, notifyModel.getObj()));
                break;
            case 2:
                mHandler.sendMessage(MessageUtil.getMessage(2061, 1, notifyModel.getObj()));
                break;
            default:
        }

    }

    @Override
    public void onOperateCheck(String id, boolean check) {
        for (ICameraFunc func: mAllFuncList) {
            // CHECK also matches by prefix, so an item id such as funcId plus a suffix (id "a",
            // item "a_1") reaches its func. The first match in list order wins, and id must not be
            // null.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, check, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateClick(String id) {
        for (ICameraFunc func: mAllFuncList) {
            // Click and switch need an exact id match, unlike the prefix match used for CHECK.
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK,false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onOperateSwitch(String id, boolean check) {
        for (ICameraFunc func: mAllFuncList) {
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, check, mHandler);
                break;
            }
        }
    }
}
