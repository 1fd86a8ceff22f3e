/*
 * Declares the model contract behind the device-type list: loading the first category level, the
 * second level for a level-1 code and type, and third-level detail for a bizType and bizValue. The
 * request methods return nothing, so an implementation must hand their results back through some
 * other channel. Each cache getter returns a nullable value, and callers must treat null as no
 * cached data. The memory-cache getters mirror the plain cache getters, and they are the ones
 * cleanMemoryCache is documented to empty.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean

interface INDeviceTypeModel {

    fun judgeConfigGuideSecond()

    /**
     * request the home category,level 1 code data
     */
    fun requestCategoryLevel1Data()

    /**
     * 获取 category level 2 data
     */
    fun requestCategoryLevel2Data(level1Code: String, type: Int)

    /**
     * request category level 3 detail by bizType, bizValue
     */
    fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    )

    /**
     * 获取缓存数据
     */
    fun getCacheCategoryLevel2Data(level1Code: String, type: Int): MutableList<CategoryLevelTwoBean>?

    /**
     * 获取缓存数据
     */
    fun getCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    /**
     * wifi 网关缓存数据获取
     */
    fun getCacheWifiGatewayBean(): CategoryLevelThirdBean?

    /**
     * 子设备网关 缓存数据 获取
     */
    fun getCacheCableGatewayBean(): CategoryLevelThirdBean?

    /**
     * 获取内存中缓存的 category level 2 数据
     */
    fun getMemoryCacheCategoryLevel2Data(
        level1Code: String, type: Int
    ): MutableList<CategoryLevelTwoBean>?

    /**
     * 获取内存中缓存数据
     */
    fun getMemoryCacheThirdDetailData(bizType: Int, bizValue: String): CategoryLevelThirdBean?

    /**
     * wifi 网关内存中缓存数据获取
     */
    fun getMemoryCacheWifiGatewayBean(): CategoryLevelThirdBean?

    /**
     * 子设备网关 内存中缓存数据 获取
     */
    fun getMemoryCacheCableGatewayBean(): CategoryLevelThirdBean?

    /**
     * 清空内存中的缓存
     */
    fun cleanMemoryCache()

    /**
     * 观察常用品类数据
     */
    fun observeFrequentProductData()
}
