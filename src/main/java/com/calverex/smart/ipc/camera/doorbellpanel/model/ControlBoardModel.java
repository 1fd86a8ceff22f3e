/*
 * The model behind a camera preview's row of function buttons and the state those buttons depend
 * on. The constructor looks up the device, creates an MQTT device manager, builds the ordered list
 * of IPanelFunc buttons and registers on the SDK event bus. onEventMainThread then routes camera
 * events to handlers that update isConnecting, isRecording and isTalking and post numeric messages
 * on the shared handler. getPreviewFuncList rewrites each button's status from those flags and
 * returns their beans. onFuncClick forwards a click to the first button whose ID ends the given
 * id. onDestroy must be called to unregister from the bus.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import logging.ErrorLog;

import device.DeviceApiHelper;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.camera.base.func.CutFunc;
import com.calverex.smart.camera.base.func.IPanelFunc;
import com.calverex.smart.camera.base.func.MonitorCheckFunc;
import com.calverex.smart.camera.base.func.PhotosFunc;
import com.calverex.smart.camera.base.func.PlayBackFunc;
import com.calverex.smart.camera.base.func.RecordFunc;
import com.calverex.smart.camera.base.func.TalkFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览功能区逻辑
 */
public class ControlBoardModel extends BaseModel implements IControlBoardModel, CameraNotifyEvent {

    /**
     * 通话按钮
     */
    public static final int MSG_TALK_CLICK = 91293;

    /**
     * 拍照按钮
     */
    public static final int MSG_SNAP_CLICK = 91295;
    /**
     * 录制按钮
     */
    public static final int MSG_RECORD_CLICK = 91294;

    /**
     * 跳转到移动侦测页面
     */
    public static final int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;

    /**
     * 点击回放按钮消息
     */
    public static final int MSG_PLAYBACK_CLICK = 91299;

    /**
     * 点击相册按钮消息
     */
    public static final int MSG_PHOTOS_CLICK = 91300;

    /**
     * Created with this model as its second argument. initPreviewList asks it whether motion
     * monitoring is supported.
     */
    private IThingMqttCameraDeviceManager mMqttDeviceManager;

    private DeviceBean mDeviceBean;

    /**
     * Set to true only by a CONNECT event with status 1 and cleared by any SESSION event. When it
     * is false, every button except photos is disabled.
     */
    private boolean isConnecting;

    //当前状态
    private boolean isRecording = false;

    //当前状态
    private boolean isTalking;

    /**
     * The button objects are shared across calls, and each getPreviewFuncList call changes their
     * status in place.
     */
    private List<IPanelFunc> mPreviewFuncList;

    /**
     * Order matters: the device manager must exist before initPreviewList queries it.
     * initPreviewList also calls getDevId, which reads mDeviceBean, so the device lookup must
     * return a bean.
     */
    public ControlBoardModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
        mDeviceBean = DeviceApiHelper.getDeviceBean(devId);
        mMqttDeviceManager = new MqttIPCCameraDeviceManager(devId, this);
        initPreviewList();
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Only status 1 is handled; any other status leaves isConnecting unchanged.
     */
    private void connectEventDeal(CameraNotifyModel model) {
        switch (model.getStatus()) {
            case 1:
                isConnecting = true;
                break;
        }
    }

    /**
     * Returns an empty list when b is false. Otherwise the first matching rule applies. If not
     * connected, everything except photos is disabled, and photos keeps its last status. If
     * recording, only the record button is usable and is shown selected. If neither, talk is shown
     * selected while talking and every other button unselected. For example, connected and
     * recording with no talk gives record SELECT and the rest UN_ENABLE.
     */
    private List<ControlFuncBean> generateControlBeanList(List<IPanelFunc> list, boolean b) {
        List<ControlFuncBean> result = new ArrayList<>();
        if(b) {
            if(!isConnecting) {//非连接状态功能按钮都不可用，除了相册
                for (IPanelFunc base : list) {
                    if (!(base instanceof PhotosFunc)) {
                        base.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    }
                    result.add(base.getControlBean());
                }
            } else if(isRecording()){//录制状态按钮都不可用，只有录制按钮可用
                for (IPanelFunc base : list) {
                    if (!(base instanceof RecordFunc)) {
                        base.setStatus(ControlFuncBean.STATUS.UN_ENABLE);
                    } else {
                        base.setStatus(ControlFuncBean.STATUS.SELECT);
                    }
                    result.add(base.getControlBean());
                }
            } else {
                for (IPanelFunc base : list) {
                    if(base instanceof TalkFunc) {
                        if(isTalking) {
                            base.setStatus(ControlFuncBean.STATUS.SELECT);
                        } else {
                            base.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                        }
                    } else {
                        base.setStatus(ControlFuncBean.STATUS.UN_SELECT);
                    }
                    result.add(base.getControlBean());
                }
            }
        }
        return result;
    }

    @Override
    public String getDevId() {
        return mDeviceBean.getDevId();
    }

    /**
     * Rebuilds the list in display order, with the motion-monitor entry first and only when the
     * device manager supports it. The list object is reused if it already exists.
     */
    private void initPreviewList() {
        if(mPreviewFuncList == null) {
            mPreviewFuncList = new ArrayList<>();
        } else {
            mPreviewFuncList.clear();
        }
        if(mMqttDeviceManager.querySupportByDPCode("motion_switch")) {
            mPreviewFuncList.add(new MonitorCheckFunc());
        }
        mPreviewFuncList.add(new TalkFunc());
        mPreviewFuncList.add(new RecordFunc(getDevId()));
        mPreviewFuncList.add(new CutFunc(getDevId()));
        mPreviewFuncList.add(new PlayBackFunc());
        mPreviewFuncList.add(new PhotosFunc());
    }

    /**
     * Only START events are handled. Status 1 posts message 2041 with 0, status 0 or 2 posts 2041
     * with the event's error message, and other statuses post nothing.
     */
    private void previewEventDeal(CameraNotifyModel model) {
        if (model.getSubAction() == CameraNotifyModel.SUB_ACTION.START) {
                switch (model.getStatus()) {
                    case 1:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, 0));
                        break;
                    case 0:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, model.getErrorMsg()));
                        break;
                    case 2:
                        mHandler.sendMessage(MessageUtil.getMessage(2041, model.getErrorMsg()));
                        break;
                }
        }
    }

    /**
     * Keeps isRecording in line with the result before posting. A START with status 0 only clears
     * the flag without a message, and a STOP success passes the event's object along with 2020.
     */
    private void recordEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        isRecording = true;
                        mHandler.sendEmptyMessage(2019);
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                    case 0:
                        isRecording = false;
                        break;
                }
                break;

            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        isRecording = false;
                        mHandler.sendMessage(MessageUtil.getMessage(2020, model.getObj()));
                        break;
                    case 2:
                        isRecording = false;
                        mHandler.sendEmptyMessage(2018);
                        break;
                }
        }
    }

    /**
     * A STOP with a status other than 1 leaves isTalking as it was.
     */
    private void talkEventDeal(CameraNotifyModel model) {
        switch (model.getSubAction()) {
            case START:
                switch (model.getStatus()) {
                    case 1:
                        isTalking = true;
                        mHandler.sendEmptyMessage(2022);
                        break;
                    case 2:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2021);
                        break;
                }
                break;
            case STOP:
                switch (model.getStatus()) {
                    case 1:
                        isTalking = false;
                        mHandler.sendEmptyMessage(2023);
                        break;
                }
        }
    }

    @Override
    public List<ControlFuncBean> getPreviewFuncList() {
        return generateControlBeanList(mPreviewFuncList, true);
    }

    /**
     * 返回录制视频的状态
     */
    @Override
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 返回是否正在通话
     */
    @Override
    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in the constructor; without it the bus keeps sending
        // events to this model.
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * 处理各种事件返回，如：创建会话，会话结果返回，预览，通话，录制，等
     */
    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        switch (model.getAction()) {

            case CONNECT:
                connectEventDeal(model);
                break;
            case SESSION:
                // Any session result ends the connecting state, which disables the buttons until
                // the next CONNECT with status 1. Handling of the result itself is passed to
                // ErrorLog with 2033, 1 and the handler.
                isConnecting = false;
                ErrorLog.dispatchSessionResult(model, 2033, 1, mHandler);
                break;
            case PREVIEW:
                previewEventDeal(model);
                break;
            case TALK_RESULT:
                talkEventDeal(model);
                break;
            case RECORD_RESULT:
                recordEventDeal(model);
                break;
        }
    }

    @Override
    public void onFuncClick(String id) {
        // Walks a copy, so the loop does not depend on the shared list while onOperate runs.
        ArrayList<IPanelFunc> funcList = new ArrayList<>();
        funcList.addAll(mPreviewFuncList);
        for (IPanelFunc func : funcList) {
            // Matching is by suffix, and the first button in list order whose ID ends the given id
            // handles the click.
            if (id.endsWith(func.getID())) {
                func.onOperate(id, mHandler);
                break;
            }
        }
    }
}
