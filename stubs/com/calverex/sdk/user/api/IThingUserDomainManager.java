/*
 * Stand-in for the device SDK's user domain manager: the domain of a business code and key, asked
 * of the cloud (thing.m.app.domain.query).
 */
package com.calverex.sdk.user.api;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.user.api.IQurryDomainCallback;

public interface IThingUserDomainManager {
    void queryDomainByBizCodeAndKey(String bizCode, String bizKey, IQurryDomainCallback callback);

    IThingUserDomainManager CLOUD = (bizCode, bizKey, callback) -> {
        ApiParams params = new ApiParams("thing.m.app.domain.query", "1.0", "bizCode", bizCode);
        params.putPostData("bizKey", bizKey);
        new Business().asyncRequest(params, String.class, Business.answer(callback::onSuccess, callback::onError));
    };
}
