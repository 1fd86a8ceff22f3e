/*
 * Keeps the device category tree used during activation in memory and mirrors it to CacheUtils
 * under string keys, so each level can be served again when a request fails. Level-one data and
 * the default gateways come from one category request, level-two lists from a per-code request and
 * level-three details from a per-bizType/bizValue request. Each success fills the in-memory fields
 * and writes the cache, while each failure tries the cache before reporting an error through
 * IResultResponse. The plain getters read memory only, the cached variants and gateway getters
 * fall back to the cache, and clearAll drops memory but leaves cached entries.
 */
package com.calverex.smart.activator.core.kit.network

import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import unnamed.ApiParamsFactory

class DeviceLevelDataManager {

    private val requestBusiness = ActivatorNetworkRequestBusiness()

    /**
     * Returned directly by deviceLevelItems and getFirstLevelData, so a later first-level success
     * clears and refills the very list a caller holds, while the cache fallback on failure swaps
     * in a new list instead.
     */
    private var levelOneItems = ArrayList<CategoryLevelOneBean>()
    /**
     * Level-two lists keyed by level-one code, filled by getDeviceLevelSecondData and, for the
     * first level-one item only, by the first-level requests.
     */
    private val levelTwoMap = HashMap<String, List<CategoryLevelTwoBean>>()
    /**
     * Level-three details keyed by bizValue followed by bizType, e.g. bizValue "abc" and bizType 2
     * give "abc2"; the same key after "category_level_3_" names the cache entry.
     */
    val levelThirdMap = HashMap<String, CategoryLevelThirdBean>()
    var wifiGateway: CategoryLevelThirdBean? = null
        private set
    var cableGateway: CategoryLevelThirdBean? = null
        private set
    /**
     * Loaded lazily from the cache by getGatewayConfigureInfo and replaced only by a non-empty
     * list.
     */
    private var gatewayConfigure: List<CategoryLevelThirdBean>? = null

    fun deviceLevelItems(): List<CategoryLevelOneBean> = levelOneItems

    fun deviceLevelItems(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? = levelTwoMap[levelCode]

    /**
     * Falls back to the cache entry "category_level_2_" plus the code when memory holds null or an
     * empty list; a cache hit is returned without being copied into levelTwoMap.
     */
    fun cachedDeviceLevelItems(
        levelCode: String,
        type: Int
    ): List<CategoryLevelTwoBean>? {
        val list = levelTwoMap[levelCode]
        if (!list.isNullOrEmpty()) {
            return list
        }
        return CacheUtils.getList(
            "category_level_2_" + levelCode,
            CategoryLevelTwoBean::class.java
        )
    }

    fun thirdLevelItem(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return levelThirdMap["$bizValue$bizType"]
    }

    /**
     * A cache hit is not stored in levelThirdMap, so each call reads the cache again until a
     * request fills memory.
     */
    fun cachedThirdLevelItem(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        val key = "$bizValue$bizType"
        return levelThirdMap[key]
            ?: CacheUtils.getObject("category_level_3_" + key, CategoryLevelThirdBean::class.java)
    }


    /**
     * Writes memory and cache together, so getWifiGatewayType still returns this bean after
     * clearAll.
     */
    fun addWifiGatewayInfo(bean: CategoryLevelThirdBean) {
        this.wifiGateway = bean
        CacheUtils.put(bean, "wifi_gateway_type")
    }

    fun addCableGatewayInfo(bean: CategoryLevelThirdBean) {
        this.cableGateway = bean
        CacheUtils.put(bean, "cable_gateway_type")
    }

    /**
     * A null field triggers a cache read; if the cache has nothing the field stays null and the
     * next call reads the cache again.
     */
    fun getWifiGatewayType(): CategoryLevelThirdBean? {
        if (wifiGateway == null) {
            wifiGateway = CacheUtils.getObject("wifi_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return wifiGateway
    }

    fun getCableGatewayType(): CategoryLevelThirdBean? {
        if (cableGateway == null) {
            cableGateway = CacheUtils.getObject("cable_gateway_type", CategoryLevelThirdBean::class.java)
        }
        return cableGateway
    }

    fun getGatewayConfigureInfo(): List<CategoryLevelThirdBean>? {
        if (this.gatewayConfigure == null) {
            this.gatewayConfigure = CacheUtils.getList("gateway_configure_info_data", CategoryLevelThirdBean::class.java)
        }
        return this.gatewayConfigure
    }

    /**
     * An empty list is ignored, keeping any earlier value in memory and in the cache.
     */
    fun saveGatewayConfigureInfo(data: List<CategoryLevelThirdBean>) {
        if(data.isNotEmpty()) {
            this.gatewayConfigure = data
            CacheUtils.put(data, "gateway_configure_info_data")
        }
    }

    /**
     * Reads the entry written by either branch of getAllThirdLevelSearchData; the non-reload
     * branch stores the raw JSON string there, which is read back here as a list of
     * CategorySearchBean.
     */
    fun getThirdLevelListData(): List<CategorySearchBean>? {
        return CacheUtils.getList("category_search_data_", CategorySearchBean::class.java)
    }

    fun deleteThirdLevelCache(){
        CacheUtils.remove("category_search_data_")
    }

    /**
     * Clears memory only; every CacheUtils entry stays, so the cached getters, getFirstLevelData
     * and the lazy gateway getters can still repopulate from it.
     */
    fun clearAll() {
        levelOneItems.clear()
        levelTwoMap.clear()
        levelThirdMap.clear()
        wifiGateway = null
        cableGateway = null
        gatewayConfigure = null
    }

    /**
     * Prefers the in-memory list when non-empty, otherwise the "category_level_1" cache entry,
     * which may be null.
     */
    fun getFirstLevelData(): List<CategoryLevelOneBean>? {
        if(levelOneItems.isNotEmpty()) {
            return levelOneItems
        }
        return CacheUtils.getList("category_level_1", CategoryLevelOneBean::class.java)
    }

    /**
     * On success the list is stored under levelCode and cached, while a null or empty result is
     * reported as an error and leaves earlier data untouched. On failure a cached list, if found,
     * is put into levelTwoMap and delivered as a success, so callers cannot tell it from fresh
     * data.
     */
    fun getDeviceLevelSecondData(levelCode: String, type: Int, callback: IResultResponse) {
        requestBusiness.requestLevelTwo(levelCode, type, object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
            override fun onFailure(
                businessResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                val data = CacheUtils.getList(
                    ApiParamsFactory.buildKey("category_level_2_", levelCode),
                    CategoryLevelTwoBean::class.java
                )
                if(data == null) {
                    callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                } else {
                    levelTwoMap[levelCode] = data
                    callback.onSuccess(data)
                }
            }
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                bizResult: ArrayList<CategoryLevelTwoBean>?,
                apiName: String?
            ) {
                if(bizResult.isNullOrEmpty()) {
                    callback.onError("data is null", "")
                } else {
                    levelTwoMap[levelCode] = bizResult
                    CacheUtils.put(bizResult, "category_level_2_" + levelCode)
                    callback.onSuccess(bizResult)
                }
            }
        })
    }

    /**
     * Follows the same pattern as getDeviceLevelSecondData for one level-three item, using the
     * bizValue-then-bizType key both in levelThirdMap and after the cache prefix.
     */
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, callback: IResultResponse) {
        requestBusiness.requestLevelThird(bizType, bizValue, object : Business.ResultListener<CategoryLevelThirdBean> {
            override fun onFailure(
                img: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                val key = "$bizValue$bizType"
                // A cached bean is put back into memory and reported as success; the network error
                // reaches the callback only when the cache misses.
                CacheUtils.getObject("category_level_3_" + key, CategoryLevelThirdBean::class.java)?.also {
                    levelThirdMap[key] = it
                    callback.onSuccess(it)
                } ?: callback.onError(img?.errorCode, img?.errorMsg)
            }

            override fun onSuccess(
                img: BusinessResponse?,
                bizResult: CategoryLevelThirdBean?,
                apiName: String?
            ) {
                if(bizResult == null) {
                    callback.onError("data is null", "")
                } else {
                    val key = "$bizValue$bizType"
                    levelThirdMap[key] = bizResult
                    CacheUtils.put(bizResult, "category_level_3_" + key)
                    callback.onSuccess(bizResult)
                }
            }
        })
    }

    /**
     * One request yields the level-one items, the level-two list of the first level-one item and
     * the default gateway list; if any of the three is null the whole result is rejected.
     */
    fun getDeviceLevelFirstData(callback: IResultResponse) {
        requestBusiness.requestCategoryData(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(
                img: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                // If the cached list is not an ArrayList, an empty list is kept and delivered
                // instead.
                CacheUtils.getList("category_level_1", CategoryLevelOneBean::class.java)?.also {
                    levelOneItems.clear()
                    levelOneItems = it as? ArrayList<CategoryLevelOneBean> ?: ArrayList()
                    callback.onSuccess(levelOneItems)
                } ?: callback.onError(img?.errorCode, img?.errorMsg)
            }

            override fun onSuccess(
                img: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                if(bizResult?.level1List == null || bizResult.defaultLevel2List == null || bizResult.defaultWglist == null) {
                    callback.onError("data is null", "")
                } else {
                    levelOneItems.clear()
                    levelOneItems.addAll(bizResult.level1List)
                    CacheUtils.run {
                        put(levelOneItems, "category_level_1")
                        // Only the first level-one item gets its level-two list pre-filled, e.g.
                        // for codes ["a","b"] only levelTwoMap["a"] is set and "b" still needs
                        // getDeviceLevelSecondData.
                        if(levelOneItems.size > 0) {
                            val firstLevelItem = levelOneItems[0]
                            levelTwoMap[firstLevelItem.level1Code] = bizResult.defaultLevel2List
                            put(bizResult.defaultLevel2List, "category_level_2_" + firstLevelItem.level1Code)
                        }
                    }
                    // Later entries overwrite earlier ones, and entries without link modes count
                    // as Wi-Fi, so for gateways [A(8), B(8), C(none)] cableGateway ends as B and
                    // wifiGateway as C.
                    bizResult.defaultWglist.forEach {
                        val linkModes = it.linkModes
                        // link mode 8 marks a cable gateway
                        if(linkModes.isNotEmpty() && linkModes[0].linkMode == 8) {
                            cableGateway = it//转为线缆网关
                        } else {
                            wifiGateway = it
                        }
                    }

                    // The fields are not reset before the loop, so a gateway kind missing from
                    // this response keeps its earlier in-memory and cached value.
                    cableGateway?.run { CacheUtils.put(this, "cable_gateway_type") }
                    wifiGateway?.run { CacheUtils.put(this, "wifi_gateway_type") }

                    callback.onSuccess(levelOneItems)
                }
            }

        })
    }

    /**
     * Parses and caches exactly like getDeviceLevelFirstData, but the callback receives the whole
     * CategoryResultBean and a network failure goes straight to onError with no cache fallback.
     */
    fun getDeafultDeviceListData(callback: IResultResponse) {
        requestBusiness.requestCategoryData(object : Business.ResultListener<CategoryResultBean> {
            override fun onFailure(
                img: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                callback.onError(img?.errorCode, img?.errorMsg)
            }

            override fun onSuccess(
                img: BusinessResponse?,
                bizResult: CategoryResultBean?,
                apiName: String?
            ) {
                if(bizResult?.level1List == null || bizResult.defaultLevel2List == null || bizResult.defaultWglist == null) {
                    callback.onError("data is null", "")
                } else {
                    levelOneItems.clear()
                    levelOneItems.addAll(bizResult.level1List)
                    CacheUtils.run {
                        put(levelOneItems, "category_level_1")
                        if(levelOneItems.size > 0) {
                            val firstLevelItem = levelOneItems[0]
                            levelTwoMap[firstLevelItem.level1Code] = bizResult.defaultLevel2List
                            put(bizResult.defaultLevel2List, "category_level_2_" + firstLevelItem.level1Code)
                        }
                    }
                    bizResult.defaultWglist.forEach {
                        val linkModes = it.linkModes
                        // link mode 8 marks a cable gateway
                        if(linkModes.isNotEmpty() && linkModes[0].linkMode == 8) {
                            cableGateway = it//转为线缆网关
                        } else {
                            wifiGateway = it
                        }
                    }

                    cableGateway?.run { CacheUtils.put(this, "cable_gateway_type") }
                    wifiGateway?.run { CacheUtils.put(this, "wifi_gateway_type") }

                    callback.onSuccess(bizResult)
                }
            }

        })
    }

    /**
     * True isReload uses the reload request, which yields a parsed list; false or null uses the
     * plain request, which yields a JSON string parsed here with fastjson. Both branches cache
     * under "category_search_data_" and read that entry back on failure.
     */
    fun getAllThirdLevelSearchData(isReload: Boolean?, callback: IResultResponse) {
        if(isReload == true) {
            requestBusiness.requestSearchDataReload(object : Business.ResultListener<ArrayList<CategorySearchBean>> {
                override fun onFailure(
                    img: BusinessResponse?,
                    bizResult: ArrayList<CategorySearchBean>?,
                    apiName: String?
                ) {
                    CacheUtils.getList("category_search_data_", CategorySearchBean::class.java)?.also {
                        callback.onSuccess(it)
                    } ?: callback.onError(img?.errorCode, img?.errorMsg)
                }
                override fun onSuccess(
                    img: BusinessResponse?,
                    bizResult: ArrayList<CategorySearchBean>?,
                    apiName: String?
                ) {
                    if(!bizResult.isNullOrEmpty()) {
                        logd("getAllThirdLevelSearchData reloaded list size: " + bizResult.size, "ActivatorNetworkRequestBusiness")
                        CacheUtils.put(bizResult, "category_search_data_")
                        callback.onSuccess(bizResult)
                    } else {
                        callback.onError("data is null", "")
                    }
                }

            })
        } else {
            requestBusiness.requestSearchData(object : Business.ResultListener<String> {
                override fun onFailure(
                    img: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    CacheUtils.getList("category_search_data_", CategorySearchBean::class.java)?.also {
                        callback.onSuccess(it)
                    } ?: callback.onError(img?.errorCode, img?.errorMsg)
                }

                override fun onSuccess(
                    img: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    if(bizResult.isNullOrEmpty()) {
                        callback.onError("data is null", "")
                    } else {
                        try {
                            val data = ArrayList<CategorySearchBean>()
                            // Parsing comes before the cache write, so text that fastjson cannot
                            // parse is never stored, and what is stored is the raw string rather
                            // than the parsed list.
                            data.addAll(JSON.parseArray(bizResult, CategorySearchBean::class.java))
                            logd("getAllThirdLevelSearchData parsed list size: " + data.size + ",isFromCache: " + img?.isFormCache, "ActivatorNetworkRequestBusiness")
                            CacheUtils.put(bizResult, "category_search_data_")
                            callback.onSuccess(data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.onError("parse error", e.message)
                        }
                    }
                }
            })
        }
    }

    companion object
}
