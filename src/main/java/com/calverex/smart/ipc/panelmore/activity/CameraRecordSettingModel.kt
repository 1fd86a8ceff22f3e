/*
 * Builds the list of recording settings for one camera and sends the user's actions and refresh
 * requests to the presenter's handler as message codes. On creation it asks the backend whether
 * the alarm-timer row should be shown. When the answer arrives it updates that row, if it is
 * already in the list, and asks the handler to redraw. Enum rows read their allowed values from
 * the device's data-point schema. SD-card presence is checked through the gateway station when one
 * exists, and station SD events come back through the event bus.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean
import com.calverex.smart.camera.devicecontrol.utils.CameraConstant
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem
import com.calverex.smart.ipc.panelmore.func.FuncRecordAlarmTimer
import com.calverex.smart.ipc.panelmore.func.FuncRecordModel
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordLoopSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordMuteSwitch
import com.calverex.smart.ipc.panelmore.func.FuncSDCardRecordSwitch
import com.calverex.smart.ipc.panelmore.model.StorageCardModel
import com.calverex.smart.ipc.yuv.monitor.utils.log.L
import com.calverex.smart.utils.ToastUtil
import java.util.HashMap

class CameraRecordSettingModel(ctx: Context?, devId: String?, handler: SafeHandler?) : StorageCardModel(ctx, handler, devId) {
    /**
     * Starts false, so the alarm-timer row is built hidden unless the backend reply has already
     * come in; it becomes true on any failure or missing result.
     */
    private var isShowCloudTimer = false
    private val panelMoreBusiness: PanelMoreBusiness by lazy {
        PanelMoreBusiness()
    }

    init {
        // Runs during construction, so the reply can arrive before or after the item list is
        // filled; refreshRecordAlarmTimer allows for both cases.
        requestCloudTimerBusiness()
    }

    //将字符串的秒转换成时分秒
    private fun convertSecondsToHMS(seconds1: String): String {
        try {
            val seconds = seconds1.toLong()
            val hour = seconds / 3600
            val minute = seconds % 3600 / 60
            val second = seconds % 60
            val buffer = StringBuffer()
            if (hour > 0) {
                buffer.append("" + hour)
                buffer.append(mContext.getString(R.string.ipc_unit_hour))
            }
            if (minute > 0) {
                buffer.append("" + minute)
                buffer.append(mContext.getString(R.string.ipc_unit_minute))
            }
            if (second > 0) {
                buffer.append("" + second)
                buffer.append(mContext.getString(R.string.ipc_unit_second))
            }
            return buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showToast(mContext, mContext.getString(R.string.ipc_errmsg_op_failed) + "(-1302)")
        }
        return ""
    }

    override fun initData() {
        mAllFuncList.add(FuncSDCardRecordSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordLoopSwitch(mMQTTCamera))
        mAllFuncList.add(FuncSDCardRecordMuteSwitch(mMQTTCamera))
        mAllFuncList.add(FuncRecordModel(MSG_RECORD_MODE, mMQTTCamera))
        // Takes isShowCloudTimer as it stands at this moment; a later backend reply changes it
        // through setSupport.
        mAllFuncList.add(FuncRecordAlarmTimer(MSG_ALARM_TIMER, mMQTTCamera,isShowCloudTimer))
        mAllFuncList.add(FuncCommonItem(MSG_RECORD_MAX, mMQTTCamera, R.string.ipc_record_max_storage_days_count, "ipc_max_record", "camerasetting_storage_record_max"))
        //ipc_sd_loop_rec_duration
        val eventStatusMapT = getDPEnumRangMap(mContext, "ipc_sd_loop_rec_duration")
        // 1341 and 1342 are the message codes the presenter matches to open the matching enum
        // picker for these rows.
        val recordTimeFunc = FuncCommonEnumItem(1341, mMQTTCamera, R.string.ipc_sd_loop_rec_duration, "ipc_sd_loop_rec_duration", eventStatusMapT, "ipc_sd_loop_record_duration")
        mAllFuncList.add(recordTimeFunc)

        //ipc_sd_record_lapse_fps
        val loopRecordFpsMap = getDPEnumRangMap(mContext, "ipc_sd_record_lapse_fps")
        val recordLapseFpsFunc = FuncCommonEnumItem(1342, mMQTTCamera, R.string.ipc_sd_record_lapse_fps, "ipc_sd_record_lapse_fps", loopRecordFpsMap, "ipc_sd_record_lapse_fps")
        mAllFuncList.add(recordLapseFpsFunc)

    }

    //查询是否显示告警时长，失败或无结果时默认显示
    private fun requestCloudTimerBusiness(){
        panelMoreBusiness.getCloudTimerStatus(devId,object :
            Business.ResultListener<JSONObject?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                isShowCloudTimer = true
                refreshRecordAlarmTimer()
            }
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                // A reply with no businessResult field, or a null body, counts as show.
                isShowCloudTimer = bizResult?.getBoolean("businessResult") ?: true
                refreshRecordAlarmTimer()
            }
        })
    }

    //刷新告警时长
    private fun refreshRecordAlarmTimer(){
        // Does nothing if initData has not yet added the alarm-timer row, which keeps an early
        // reply from crashing.
        mAllFuncList.firstOrNull { it is FuncRecordAlarmTimer }?.apply {
            (this as FuncRecordAlarmTimer).setSupport(isShowCloudTimer)
            mHandler.sendEmptyMessage(1203)
        }
    }
    /**
     * Maps each raw enum value of the data point to its display label, and returns an empty map if
     * the schema has no range for it. If the device lookup throws, the error is logged and the
     * range is read from an empty device bean. Only loop-recording duration values get readable
     * hour, minute and second labels; for example "300" becomes 5 minutes. All other values are
     * used as their own labels.
     */
    fun getDPEnumRangMap(mContext: Context, dpCpde: String): HashMap<String, String> {
        val cameraDeviceBean = CameraDeviceBean()
        try {
            cameraDeviceBean.deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        } catch (e: Exception) {
            e.printStackTrace()
            L.e("CameraRecordSettingModel", "getDPEnumRangMap setDeviceBean error")
        }
        val map = HashMap<String, String>()
        val enumModeRang = CameraConstant.getEnumModeRang(cameraDeviceBean, dpCpde)
        enumModeRang?.forEach { dpValue ->

            if (TextUtils.equals(dpCpde, "ipc_sd_loop_rec_duration")) {
                map[dpValue] = convertSecondsToHMS(dpValue)
            } else {
                map[dpValue] = dpValue
            }
        }
        return map
    }
    override fun isExistSDCard() {
        // For a gateway camera the station state is requested only if it is supported; otherwise
        // no check is made. The result arrives later as a STATION_SD_STATUS event.
        if (mMQTTGWCamera != null) {
            if (mMQTTGWCamera!!.isSupportStationSDState) {
                mMQTTGWCamera!!.requestStationSDState()
            }
        } else {
            super.isExistSDCard()
        }
    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        // Only record_mode changes cause a redraw. Other data-point codes are ignored here and are
        // not passed to the superclass.
        when(dpCode){
            "record_mode" ->{
                mHandler?.sendEmptyMessage(1203)
            }
        }
    }
    override fun onEventMainThread(event: CameraNotifyModel?) {
        super.onEventMainThread(event)
        when (event?.action) {
            CameraNotifyModel.ACTION.STATION_SD_STATUS -> {
                // The superclass handles the event first, then station SD status events get the
                // storage-card status handling.
                handleSDCardStatusEvent(event)
            }
            else -> {
            }
        }
    }
    companion object {
        const val MSG_RECORD_MODE = 118
        const val MSG_ALARM_TIMER = 119
        const val MSG_RECORD_MAX = 120
    }

}
