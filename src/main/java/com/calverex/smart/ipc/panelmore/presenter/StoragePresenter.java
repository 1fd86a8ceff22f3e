/*
 * The SD card page's presenter, on StorageCardModel: it asks the card's state (1 normal, 2 abnormal, 3 full,
 * 4 formatting, 5 no card), which the page tells (a normal card's space is asked then), shows the rows
 * (space, unmount or format), asks before a format or an unmount, and follows a format to its end (its
 * progress asked each second until 100, then the space again). A subclass may put another model in initData.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.ipc.panelmore.func.FuncSDCardFormat;
import com.calverex.smart.ipc.panelmore.model.StorageCardModel;
import com.calverex.smart.ipc.panelmore.view.IStorageCardView;

public class StoragePresenter extends BasePanelMorePresenter {
    protected IStorageCardView mView;
    protected StorageCardModel mModel;

    public StoragePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        initData(context, view, devId);
    }

    protected void initData(Context context, IBaseListView view, String devId) {
        mContext = context;
        mView = (IStorageCardView) view;
        mModel = new StorageCardModel(context, mHandler, devId);
        setmModel(mModel);
        mView.updateSettingList(mModel.getListShowData());
    }

    /** Asks the card's state; the page hears it as a dialog, or sees the rows for a normal card. */
    public void requestIsExistSDcard() {
        mModel.isExistSDCard();
    }

    public void formatSDcard() {
        mView.showLoading();
        mModel.formatSDCard();
    }

    public void umountSDcard() {
        mView.showLoading();
        mModel.requestSDCardUMount();
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) mModel.onOperateClick(id);
        else if (type == ICameraFunc.OPERATE_TYPE.SWITCH) mModel.onOperateSwitch(id, status);
        else mModel.onOperateCheck(id, status);
    }

    private void tellState(Object state) {
        int status = state instanceof Number ? ((Number) state).intValue() : 5;
        if (status == 2) mView.showSDCardErrorDialog();
        else if (status == 3) mView.showSDCardMerroylessDialog();
        else if (status == 4) mView.showSDCardFormat();
        else if (status == 5) mView.showSDCardNoneDialog();
        else {
            mView.showRecycleView();
            mModel.requestSDStorage();
        }
    }

    private void showList() {
        mView.hideLoading();
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2061:
                if (msg.arg1 == 0) tellState(msg.obj);
                else mView.showTimeOutDialog();
                break;
            case 2060:
            case 1203:
            case StorageCardModel.MSG_OPERATE_SUCC:
            case StorageCardModel.MSG_OPERATE_FAIL:
                showList();
                break;
            case 2063:
                if (msg.arg1 == 0) mModel.requestSDFormatPercent();
                else showList();
                break;
            case 2062:
                if (msg.arg1 != 0) showList();
                else if (msg.obj instanceof Number && ((Number) msg.obj).intValue() >= 100) mModel.requestSDStorage();
                else mHandler.postDelayed(mModel::requestSDFormatPercent, 1000);
                break;
            case FuncSDCardFormat.MSG_FORMAT_CONFIRM:
                mView.confirmSDCardFormatDialog();
                break;
            case StorageCardModel.MSG_SDCARD_UMOUNT:
                mView.confirmSDCardUMountDialog();
                break;
            case StorageCardModel.MSG_SDCARD_UMOUNT_SUCC:
                mView.hideLoading();
                mView.showSDCardNoneDialog();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
