/*
 * Service contract for UI extra data per app and key. Observers subscribe or unsubscribe by appid
 * and key, putUiExtraData publishes a value, and each call reports success as a boolean.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppUiStateService extends MicroService {
    public abstract boolean subscribeUiExtraData(String appid, String key, Observer<Object> observer);
    public abstract boolean unsubscribeUiExtraData(String appid, String key, Observer<Object> observer);
    public abstract boolean putUiExtraData(String appid, String key, Object data);
}
