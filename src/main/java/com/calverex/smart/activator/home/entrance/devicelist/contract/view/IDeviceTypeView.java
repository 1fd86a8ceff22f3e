/*
 * Declares the callbacks a device-type screen implements to receive results: first-level
 * categories as parallel lists of names, logo URLs and product ids plus two feature flags,
 * second-level and full grid data, a guide bean, and an error code with its message.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.view;

import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

/**
 * 通用类型界面展示IDeviceTypeView
 */
public interface IDeviceTypeView {

    void showCategoryLevel1(List<String> categoryName, List<String> categoryLogoUrl, List<Integer> productIds,
                            boolean isWifiVoiceEnable, boolean isEasyBleEnable);

    void showCategoryLevel2(List<GrideData> gridDataList);

    void showAllCategoryData(List<GrideData> gridDataList, List<Integer> wfTypeList);

    void showGuideSecond(ThingGuideInfoBean thingDiscoveryDevBeans);

    void getErrMsg(String errCode, String errMsg);

}
