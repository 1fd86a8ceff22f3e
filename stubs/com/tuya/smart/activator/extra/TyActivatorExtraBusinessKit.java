/*
 * Part of the activator bundle stand-in (com.tuya, not served): the add-device category lists,
 * asked of the cloud stand-in (tuya.m.device.category.level1 / level2 / level3, the rows of
 * deviceCategory by their level and parent code).
 */
package com.tuya.smart.activator.extra;

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.extra.bean.CategoryResultBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class TyActivatorExtraBusinessKit extends Business {

    public void getDeviceLevelFirstData(ResultListener<CategoryResultBean> listener) {
        asyncRequest(new TuyaApiParams("tuya.m.device.category.level1", "1.0"), CategoryResultBean.class, listener);
    }

    public void getDeviceLevelSecondData(String levelCode, int type, ResultListener<ArrayList<CategoryLevelTwoBean>> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.device.category.level2", "1.0");
        params.putPostData("parentCode", levelCode);
        params.putPostData("type", type);
        asyncRequest(params, ArrayList.class, (ResultListener) listener);
    }

    public void getDeviceLevelThirdDetailData(int bizType, String bizValue, ResultListener<CategoryLevelThirdBean> listener) {
        TuyaApiParams params = new TuyaApiParams("tuya.m.device.category.level3", "1.0");
        params.putPostData("bizType", bizType);
        params.putPostData("parentCode", bizValue);
        asyncRequest(params, CategoryLevelThirdBean.class, listener);
    }
}
