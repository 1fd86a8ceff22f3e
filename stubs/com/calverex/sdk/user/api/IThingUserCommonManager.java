/*
 * Stand-in for the device SDK's user common manager: the app's common service settings, asked of
 * the cloud (thing.m.app.common.config).
 */
package com.calverex.sdk.user.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.base.ApiParams;

public interface IThingUserCommonManager {
    void getCommonServices(ICommonConfigCallback callback);

    IThingUserCommonManager CLOUD = callback -> new Business().asyncRequest(
            new ApiParams("thing.m.app.common.config", "1.0"), CommonConfigBean.class,
            Business.answer(callback::onSuccess, callback::onError));
}
