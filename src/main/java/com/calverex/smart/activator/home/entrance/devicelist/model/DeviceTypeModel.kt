/*
 * The device-type list's model (INDeviceTypeModel) over the core kit's category tree
 * (DeviceLevelDataManager): each request's result goes to the presenter's handler as a message of
 * its kind (level one, level two, a product's detail, frequent products), or as its error.
 */
package com.calverex.smart.activator.home.entrance.devicelist.model

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.network.DeviceLevelDataManager
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel
import com.calverex.smart.activator.ui.kit.frequent.FrequentProductManager
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel

/**
 * Results reach the presenter only as messages on the handler passed to BaseModel, tagged with one
 * of the WHAT codes below.
 */
class DeviceTypeModel(context: Context, handler: SafeHandler) : BaseModel(context, handler), INDeviceTypeModel {

    private val manager = DeviceLevelDataManager()

    /**
     * Builds a new callback for each request. Success is tagged with that request's code, but
     * every failure is tagged WHAT_ERROR, so the receiver can't tell which request failed.
     */
    private fun answer(what: Int) = object : IResultResponse {
        override fun onSuccess(result: Any?) = resultSuccess(what, result)
        override fun onError(errorCode: String?, errorMsg: String?) = resultError(WHAT_ERROR, errorCode, errorMsg)
    }

    /** No second guide is configured for the device-type page. */
    override fun judgeConfigGuideSecond() {}

    override fun requestCategoryLevel1Data() = manager.getDeviceLevelFirstData(answer(WHAT_LEVEL_1))

    override fun requestCategoryLevel2Data(level1Code: String, type: Int) =
        manager.getDeviceLevelSecondData(level1Code, type, answer(WHAT_LEVEL_2))

    /**
     * levelThirdBean is not passed on; the detail is looked up by bizType and bizValue alone.
     */
    override fun requestCategoryLevel3DataDetail(levelThirdBean: CategoryLevelThirdBean, bizType: Int, bizValue: String) =
        manager.getDeviceLevelThirdDetailData(bizType, bizValue, answer(WHAT_LEVEL_3))

    /**
     * The cache reads copy the manager's list into a new mutable list, so a caller may change it
     * without changing the manager's; null stays null.
     */
    override fun getCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? =
        manager.cachedDeviceLevelItems(level1Code, type)?.toMutableList()

    override fun getCacheThirdDetailData(bizType: Int, bizValue: String) = manager.cachedThirdLevelItem(bizType, bizValue)

    override fun getCacheWifiGatewayBean() = manager.getWifiGatewayType()

    override fun getCacheCableGatewayBean() = manager.getCableGatewayType()

    /**
     * The presenter compares an incoming level-two answer with this list by equality, element by
     * element, to tell whether it belongs to the level one picked last.
     */
    override fun getMemoryCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>? =
        manager.deviceLevelItems(level1Code, type)?.toMutableList()

    override fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String) = manager.thirdLevelItem(bizType, bizValue)

    override fun getMemoryCacheWifiGatewayBean() = manager.wifiGateway

    override fun getMemoryCacheCableGatewayBean() = manager.cableGateway

    override fun cleanMemoryCache() = manager.clearAll()

    /**
     * Frequent products come by observation rather than one request: each list handed to the
     * callback is posted as WHAT_FREQUENT, a code the presenter's handleMessage has no branch for.
     */
    override fun observeFrequentProductData() =
        FrequentProductManager.observeCachedProducts { resultSuccess(WHAT_FREQUENT, it) }

    /**
     * These are the Message.what values the presenter switches on, so they must stay distinct.
     */
    companion object {
        const val WHAT_LEVEL_1 = 1
        const val WHAT_LEVEL_2 = 2
        const val WHAT_LEVEL_3 = 3
        const val WHAT_FREQUENT = 4
        const val WHAT_ERROR = 5
    }
}
