/*
 * Hears a mesh group's devices being added and removed one by one (process: how many are done),
 * then the end with the devices that failed.
 */
package com.tuya.smart.group.usecase.callback;

import com.tuya.group_usecase_api.bean.MeshGroupFailBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public interface IMeshOperateGroupListener {
    void operateSuccess(DeviceBean bean, int process);

    void operateFail(DeviceBean bean, int process);

    void operateFinish(ArrayList<MeshGroupFailBean> failList);
}
