/*
 * Handles the recording-settings model's message codes by opening the matching detail screens, and
 * passes every other code to the storage presenter. It replaces the base model with a
 * recording-settings model wired to its own handler, so model events come back here. Enum pickers
 * get their value-to-label map rebuilt from the device schema each time they open.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.StoragePresenter
import com.calverex.smart.ipc.panelmore.utils.PanelMoreUtils
import com.calverex.smart.ipc.panelmore.view.IStorageCardView
import com.calverex.stencil.bean.AlarmDpBean
import java.util.ArrayList
import java.util.HashMap

class CameraRecordSettingPresenter(mContext: Context, mView: IBaseListView, devId: String?) : StoragePresenter(mContext, mView, devId){
    /**
     * Always returns true, so every message counts as handled, whichever branch runs.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            CameraRecordSettingModel.MSG_ALARM_TIMER -> {
                mView.hideLoading()
                // Opens the alarm screen with a list of one data point whose current value is 1
                // when SD recording is on and 0 when it is off, serialized to JSON.
                val dpAlarmBean = PanelMoreUtils.alarmParam("150",
                        mContext.resources.getString(R.string.ipc_sdcard_record_switch),
                        mContext.resources.getString(R.string.open),
                        mContext.resources.getString(R.string.close),
                        if (mModel.isSDCardRecordSwitch) 1 else 0)
                val alarmList = ArrayList<AlarmDpBean>()
                alarmList.add(dpAlarmBean)
                val alarmParams = JSON.toJSONString(alarmList)

                PanelMoreUtils.startAlarmActivity(mContext, mModel.devId, alarmParams, "sdCard")
            }
            CameraRecordSettingModel.MSG_RECORD_MAX -> {
                mView.hideLoading()
                mView.gotoActivity(CameraRecordMaxDayActivity.gotoCameraRecordMaxDayActivity(mModel.devId, mContext))
            }
            CameraRecordSettingModel.MSG_RECORD_MODE -> {
                mView.hideLoading()
                mView.gotoActivity(CameraRecordModeActivity.gotoCameraRecordModeActivity(mModel.devId, mContext))
            }
            // Casts the model to CameraRecordSettingModel, which holds because initData always
            // sets one.
            1341 -> {
                mContext?.apply {
                    gotoCameraSettingCommonEnumActivity(
                        mModel.devId,
                        "ipc_sd_loop_rec_duration",
                        mContext.getString(R.string.ipc_sd_loop_rec_duration),
                        (mModel as CameraRecordSettingModel).getDPEnumRangMap(
                            mContext,
                            "ipc_sd_loop_rec_duration"
                        ), "", ""
                    )

                }

            }
            1342->{
                mContext?.apply {
                    gotoCameraSettingCommonEnumActivity(
                        mModel.devId,
                        "ipc_sd_record_lapse_fps",
                        mContext.getString(R.string.ipc_sd_record_lapse_fps),
                        (mModel as CameraRecordSettingModel).getDPEnumRangMap(
                            mContext,
                            "ipc_sd_record_lapse_fps"
                        ), "", ""
                    )

                }
            }
            else -> {
                super.handleMessage(msg)
            }
        }
        return true
    }

    override fun initData(context: Context?, view: IBaseListView?, devId: String?) {
        // Throws if the context is null, and the cast fails unless the view is an
        // IStorageCardView.
        mContext = context!!
        mView = view as IStorageCardView
        // Passing mHandler makes the model's sendEmptyMessage calls and row clicks arrive in
        // handleMessage.
        mModel = CameraRecordSettingModel(context, devId, mHandler)
        setmModel(mModel)
        // The first list is drawn from the model right away; the alarm-timer row may change once
        // the backend reply arrives.
        mView.updateSettingList(mModel.listShowData)
    }
    private fun gotoCameraSettingCommonEnumActivity(
        devId: String, dpCode: String, name: String, levelDpMultiLanguage: HashMap<String, String>,
        spK: String, defaultV: String
    ) {
        val bundle = Bundle()
        bundle.putString("extra_camera_uuid", devId)
        bundle.putString("activity_name", name)
        bundle.putString("dpCode", dpCode)
        // The label map goes into the bundle as a Serializable, which the HashMap type allows.
        bundle.putSerializable("dp_language",levelDpMultiLanguage)
        UrlRouterUtils.gotoActivity(mContext, bundle, "camera_setting_common_enum")
    }
}
