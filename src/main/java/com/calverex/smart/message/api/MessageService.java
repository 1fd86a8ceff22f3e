/*
 * The message module's push setting service (@ThingService), asked by PersonalServiceImpl and
 * implemented by MessageServiceImpl.
 */
package com.calverex.smart.message.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

public abstract class MessageService extends MicroService {
    public abstract boolean getPushSettingStatus();

    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);

    public abstract void switchPushStatus(int noticeMode, Business.ResultListener<Boolean> listener);
}
