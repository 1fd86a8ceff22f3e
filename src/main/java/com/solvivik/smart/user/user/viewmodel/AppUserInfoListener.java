/*
 * Caches the fetched AppUserInfoBean as JSON under the ciot_userInfo preference; errors are
 * ignored, which leaves any value cached earlier in place.
 */
package com.solvivik.smart.user.user.viewmodel;

import com.alibaba.fastjson.JSON;
import com.solvivik.smart.base.BaseObjectRequestListener;
import com.solvivik.smart.user.bean.AppUserInfoBean;
import com.solvivik.smart.utils.SharedPreferenceUtil;

public class AppUserInfoListener extends BaseObjectRequestListener<AppUserInfoBean> {
    @Override
    public void onResult(AppUserInfoBean data) {
        SharedPreferenceUtil.getInstance().put("ciot_userInfo", JSON.toJSONString(data));
    }

    @Override
    public void onError(String failedCode, String failedMessage) {
    }
}
