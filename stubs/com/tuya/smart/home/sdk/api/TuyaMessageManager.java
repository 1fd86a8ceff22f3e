/*
 * Stand-in for the device SDK's message center: whether the user has unread alarm, family or
 * notification messages, from the cloud stand-in ("message.new").
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.bean.MessageHasNew;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;

public class TuyaMessageManager {
    public void requestMessageNew(ITuyaDataCallback<MessageHasNew> callback) {
        TuyaCloud.call("message.new", new HashMap<>(), TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.bean(result, MessageHasNew.class)), callback::onError));
    }
}
