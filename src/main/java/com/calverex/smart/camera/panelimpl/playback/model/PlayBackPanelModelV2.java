/*
 * Playback panel model that returns only the time pieces carrying events from the inherited day
 * cache, and reads the recording switch from the device data point.
 */
package com.calverex.smart.camera.panelimpl.playback.model;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;

import java.util.ArrayList;
import java.util.List;

public class PlayBackPanelModelV2 extends PlayBackPanelModel {

    public PlayBackPanelModelV2(String devId) {
        super(devId);
    }

    /**
     * 获取回放视频列表缓存日期包括events 数据
     *
     * @param currentDay day
     * @return 获取片段
     */
    @Override
    public List<TimePieceBean> getPlaybackTimeRangeBeansByDayFromCache(String currentDay) {
        if (mBackDataDayCache.containsKey(currentDay)) {
            List<TimePieceBean> strings = new ArrayList<>();
            List<TimePieceBean> timePieceBeans = mBackDataDayCache.get(currentDay);
            if (timePieceBeans != null) {
                // Walks the cached list from last to first, so the result holds the event-bearing
                // pieces in reverse cache order.
                for (int i = timePieceBeans.size() - 1; i >= 0; i--) {
                    TimePieceBean bean = timePieceBeans.get(i);
                    if (bean.hasEvents()) {
                        strings.add(bean);
                    }
                }
            }
            return strings;
        } else {
            // Null means the day is not cached, unlike an empty list, which means it is cached but
            // has no event pieces.
            return null;
        }
    }

    @Override
    public boolean getRecordSwitch() {
        IThingMqttCameraDeviceManager mMQTTCamera = this.mMQTTCamera;
        // Without a device manager the switch is reported as off.
        if (mMQTTCamera == null) {
            return false;
        }

        Boolean isOpen = mMQTTCamera.queryValueByDPCode("record_switch", Boolean.class);
        L.e(TAG, "getRecordSwitch, isOpen=" + isOpen);
        // A null data point value is also treated as off.
        return isOpen == null ? false : isOpen;
    }
}
