/*
 * Wraps ActivatorNetworkRequestBusiness to add response unwrapping and in-memory caching for
 * device activation. The virtual, ThingLink and GPRS bind calls turn the raw JSON reply into its
 * "devId" string before calling the listener, while the other binds hand the listener straight to
 * the request layer. Product config and "more info" lookups check DevicePidInfoCacheManager first.
 * Product config also drops a request whose productId+mac+uuid key is already in flight. Product
 * refs are cached in this instance's own map. requestingUuids and productRefs are plain
 * collections with no locking.
 */
package com.calverex.smart.activator.core.kit.network

import com.calverex.smart.activator.core.kit.bean.AbFlowStoreyItem
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.TimeZoneUtil
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.json.JSONObject

class ThingDeviceActivatorBusiness : Business() {
    private val requestBusiness = ActivatorNetworkRequestBusiness()
    /**
     * Holds the productId+mac+uuid keys of getProductConfig requests awaiting a reply. Each key is
     * removed on success or error.
     */
    private val requestingUuids = mutableListOf<String>()
    /**
     * Per instance, unlike the product info cache, which lives in the shared
     * DevicePidInfoCacheManager object.
     */
    private val productRefs = mutableMapOf<String, List<ProductRefBean>>()
    /**
     * A success reply with an empty body, or one without a "devId" field (getString throws), is
     * passed on as a failure carrying the raw result. Example: {"devId":"abc"} reaches onSuccess
     * as "abc".
     */
    fun bindVirtualDevice(relationId: Long, productId: String?, token: String?, listener: ResultListener<String>?) {
        requestBusiness.bindVirtualDevice(relationId, productId, token, object : ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (bizResult.isNullOrEmpty()) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val data = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, data, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    /**
     * The listener goes straight to the request layer, so it gets the raw result string, not an
     * extracted devId.
     */
    fun bindDevice(uuid: String?, relationId: Long, listener: ResultListener<String>?) {
        requestBusiness.bindDevice(uuid, TimeZoneUtil.getTimeZoneId(), relationId, listener)
    }

    /**
     * Same devId unwrapping and failure rules as bindVirtualDevice.
     */
    fun bindThingLinkDevice(relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<String>?) {
        requestBusiness.bindThingLinkDevice(relationId, uuid, groupType, object : ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (bizResult.isNullOrEmpty()) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val data = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, data, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    /**
     * Same devId unwrapping as bindVirtualDevice, and also sends the device's time zone id.
     */
    fun bindGprsDevice(relationId: Long, uuid: String?, devId: String?, listener: ResultListener<String>?) {
        requestBusiness.bindGprsDevice(relationId, uuid, TimeZoneUtil.getTimeZoneId(), devId, object : ResultListener<String> {

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (bizResult.isNullOrEmpty()) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                } else {
                    try {
                        val data = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, data, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        })
    }

    /**
     * On a cache hit the listener is answered at once and no request is made. A non-null network
     * result is written to the cache before the listener gets it.
     */
    fun getMoreInfo(productId: String, moreConfigFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>) {
        if (!loadMoreInfoFromCache(productId, moreConfigFlag, listener)) {
            requestBusiness.getSuccessDeviceMoreInfo(productId, moreConfigFlag, object : ResultListener<SuccessDeviceMoreInfoBean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: SuccessDeviceMoreInfoBean?, apiName: String?) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: SuccessDeviceMoreInfoBean?, apiName: String?) {
                    bizResult?.let { DevicePidInfoCacheManager.setMoreInfo(productId, moreConfigFlag, it) }
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }
            })
        }
    }

    /**
     * The outcome is ignored either way; callers get no signal of success or failure.
     */
    fun resetDevice(tokens: List<String?>?, devIds: List<String?>?) {
        requestBusiness.resetDevice(tokens, devIds, object : ResultListener<String> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            }

        })
    }

    fun getProductConfig(productId: String?, mac: String?, uuid: String?, useCached: Boolean = true, listener: IThingDataCallback<ConfigProductInfoBean?>) {
        // Identifies an in-flight request so duplicates are dropped
        val key = productId + mac + uuid
        // Example: "xkey" with uuid "u1" gives cache id "xkeyu1", while "p2" stays "p2". A null
        // productId skips the cache lookup entirely.
        val pid = if (productId.isNullOrEmpty()) {
            productId
        } else {
            if (productId.contains("key")) {
                productId + uuid
            } else {
                productId
            }
        }
        if (useCached && pid != null) {
            if (loadFromCache(pid, listener)) {
                return
            }
        }
        // A duplicate call returns here without ever invoking its own listener; only the first
        // caller is answered.
        if (requestingUuids.contains(key)) {
            logi(" uuid = $pid ," + "is requesting")
            return
        }
        requestingUuids.add(key)
        requestBusiness.getProductConfig(productId, mac, uuid, object : IThingDataCallback<ConfigProductInfoBean?> {
            override fun onSuccess(result: ConfigProductInfoBean?) {
                requestingUuids.remove(key)
                // A null result clears the in-flight key and is passed on as an error.
                result?.let {
                    // Stored through setProductInfo with mac+uuid as the suffix source, which is
                    // appended only when productId contains "key".
                    DevicePidInfoCacheManager.setProductInfo(productId, mac + uuid, it)
                    listener.onSuccess(it)
                } ?: listener.onError(null, null)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                requestingUuids.remove(key)
                listener.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * Calls the listener on a hit and returns true so the caller skips the network request.
     */
    private fun loadFromCache(uniqueId: String, listener: IThingDataCallback<ConfigProductInfoBean?>): Boolean {
        DevicePidInfoCacheManager.getProductInfo(uniqueId)?.let {
            listener.onSuccess(it)
            return true
        }
        return false
    }

    /**
     * A null list or an error is not cached, so the next call for that pid tries the network
     * again.
     */
    fun getProductRefs(pid: String, listener: IThingResultCallback<List<ProductRefBean>>) {
        if (productRefs.containsKey(pid)) {
            listener.onSuccess(productRefs[pid])
            return
        }
        requestBusiness.getProductRefs(pid, object : IThingResultCallback<List<ProductRefBean>> {
            override fun onSuccess(result: List<ProductRefBean>?) {
                result?.let { productRefs[pid] = it }
                listener.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                listener.onError(errorCode, errorMessage)
            }
        })
    }

    /** The same product configuration as a business result (the com/tuya gateway and lightning scans' form). */
    fun getProductInfo(productId: String?, uuid: String?, mac: String?, useCached: Boolean = true, listener: ResultListener<ConfigProductInfoBean?>) =
        getProductConfig(productId, mac, uuid, useCached, object : IThingDataCallback<ConfigProductInfoBean?> {
            override fun onSuccess(result: ConfigProductInfoBean?) = listener.onSuccess(BusinessResponse(), result, "")

            override fun onError(errorCode: String?, errorMessage: String?) = listener.onFailure(BusinessResponse(), null, errorMessage)
        })

    /** A found device's product configuration (its name, icon, bind level), by product and device. */
    fun queryProductInfo(
        productId: String?,
        devId: String?,
        mac: String? = null,
        token: String? = null,
        isOnLine: Boolean = false,
        callback: IThingDataCallback<in ConfigProductInfoBean>
    ) {
        @Suppress("UNCHECKED_CAST")
        getProductConfig(productId, mac, devId, listener = callback as IThingDataCallback<ConfigProductInfoBean?>)
    }

    /** Whether the BLE device of a scanned QR code is bound to another home (the refusal as text). */
    fun checkDeviceBound(relationId: Long, uuid: String, listener: ResultListener<String>) {
        requestBusiness.checkDeviceBound(relationId, uuid, listener)
    }

    /** Whether a found product may be paired as the category product: it refers to it. */
    fun checkPidRelation(pid: String, categoryPid: String, callback: IResultResponse) {
        getProductRefs(pid, object : IThingResultCallback<List<ProductRefBean>> {
            override fun onSuccess(result: List<ProductRefBean>?) =
                callback.onSuccess(result.orEmpty().any { it.refProductId == categoryPid })

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })
    }

    fun bindDeviceByRelation(relationId: Long, uuid: String, listener: ResultListener<String>) {
        requestBusiness.bindDeviceByRelation(relationId, uuid, listener)
    }

    /** The signed-in user's A/B flow entries (AbFlowStoreyManager). */
    fun getAbFlowStorey(listener: ResultListener<ArrayList<AbFlowStoreyItem>>) {
        requestBusiness.getAbFlowStorey(listener)
    }

    /**
     * On a hit, the listener gets a new empty BusinessResponse and the first element of
     * successDeviceMoreInfo as the api name.
     */
    private fun loadMoreInfoFromCache(productId: String, moreConfigFlag: Boolean, listener: ResultListener<SuccessDeviceMoreInfoBean>): Boolean {
        DevicePidInfoCacheManager.getMoreInfo(productId, moreConfigFlag)?.let {
            listener.onSuccess(BusinessResponse(), it, ActivatorNetworkApiVersionManager.successDeviceMoreInfo.first)
            return true
        }
        return false
    }
}
