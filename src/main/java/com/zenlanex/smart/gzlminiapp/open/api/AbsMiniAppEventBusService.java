/*
 * Declares the event channel between host code and mini-apps. send delivers a named event with a
 * payload. observe and removeObserve attach and detach an androidx Observer under an event name,
 * and removal takes the same name and observer pair that was passed to observe.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppEventBusService extends MicroService {
    /**
     * 发送事件到小程序
     *
     * @param eventName 事件名称
     * @param object    事件携带的数据
     */
    public abstract void send(String eventName, Object object);

    /**
     * lv_live_data注册回调方法
     *
     * @param eventName 事件名称
     * @param observer  对应的会调
     */
    public abstract void observe(String eventName, Observer observer);

    /**
     * lv_live_data注销回调方法
     *
     * @param eventName 事件名称
     * @param observer  对应的会调
     */
    public abstract void removeObserve(String eventName, Observer observer);
}
