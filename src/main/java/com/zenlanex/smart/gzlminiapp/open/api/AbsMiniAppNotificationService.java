/*
 * Lets host modules hear the notifications that mini apps post, by the notification's name.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppNotificationListener;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppNotificationService extends MicroService {
    public abstract void register(String name, MiniAppNotificationListener listener);

    public abstract void unregister(String name, MiniAppNotificationListener listener);
}
