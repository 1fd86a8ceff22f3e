/*
 * Wraps the activator network service for device binding and product lookup. Bind methods forward
 * their arguments, adding the time zone where the request takes one, and for string responses
 * parse the JSON body so callers receive only the devId value, or a failure carrying the raw body.
 * getProductInfo reads DeviceProductInfoCacheManager first and fills it on each successful fetch,
 * so a later call for the same product id needs no request.
 */
package com.tuya.smart.activator.core.kit.network

import android.text.TextUtils
import com.tuya.smart.activator.core.kit.utils.TimeZoneUtil
import com.tuya.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.tuya.smart.activator.network.request.api.bean.ProductInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.sdk.bean.DeviceBean
import org.json.JSONObject
import unnamed.activatorLog

class TyDeviceActivatorBusiness : Business() {

    /**
     * Resolved once, at construction, by looking up the service registered under the interface's
     * class name; every method here sends through this instance.
     */
    private val mNetworkService: AbsActivatorNetworkRequest = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsActivatorNetworkRequest::class.java.name)

    /**
     * 从缓存中获取 产品配置信息
     */
    private fun getCacheByProductId(productId: String?, listener: ResultListener<ProductInfoBean>): Boolean {
        // A hit hands the listener a new empty BusinessResponse and a fixed API name, since no
        // real response exists, and returns true so the caller skips the network; a null, empty or
        // unknown id returns false without calling the listener.
        val productInfoByCache = DeviceProductInfoCacheManager.getProductInfoByCache(productId)
        productInfoByCache?.run {
            activatorLog("getCacheByProductId --- name = $name")
            // 返回数据
            listener.onSuccess(BusinessResponse(), productInfoByCache, "tuya.m.product.guide.get")
            return true
        }
        return false
    }

    /**
     * Forwards directly with the time zone added; the listener, possibly null, is passed through
     * untouched.
     */
    fun bindNbDevice(uuid: String?, relationId: Long, listener: ResultListener<DeviceBean>?) {
        mNetworkService.bindNbDevice(uuid, TimeZoneUtil.getTimeZone(), relationId, listener)
    }

    /**
     * With useCached false the cache is not read, but a successful result still replaces the
     * cached entry. A cache hit depends only on productId, so uuid and mac play no part in it.
     */
    fun getProductInfo(
            productId: String?,
            uuid: String?,
            mac: String?,
            useCached: Boolean = true,
            listener: ResultListener<ProductInfoBean>
    ) {
        // 优先从缓存中获取
        if (useCached && getCacheByProductId(productId, listener)) {
            return
        }

        mNetworkService.getProductInfo(productId, uuid, mac, object : ResultListener<ProductInfoBean?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                // 返回数据
                listener.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ProductInfoBean?, apiName: String?) {
                if (bizResult == null) {
                    listener.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                bizResult?.run {
                    // 设置缓存
                    DeviceProductInfoCacheManager.setProductInfo(productId, bizResult)
                    // 返回数据
                    listener.onSuccess(bizResponse, bizResult, apiName)
                }
            }
        })
    }

    /**
     * The body is expected to be a JSON object; for example {"devId":"d1"} yields onSuccess with
     * d1. Listener calls are null-safe, so a null listener still sends the request but drops the
     * outcome.
     */
    fun bindGprsDevice(relationId: Long, uuid: String?, devId: String?, listener: ResultListener<String?>?) {
        mNetworkService.bindGprsDevice(relationId, uuid, TimeZoneUtil.getTimeZone(), devId, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                // An empty or null body is reported as failure with the body passed on unchanged.
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                try {
                    val json = JSONObject(bizResult)
                    // getString throws when devId is missing and the JSONObject constructor throws
                    // on malformed text; both land in the catch and become onFailure with the raw
                    // body.
                    val devId = json.getString("devId")
                    listener?.onSuccess(bizResponse, devId, apiName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }
            }
        })

    }

    /**
     * Same contract as bindGprsDevice, except groupType is passed as given and no time zone is
     * added; only the extracted devId reaches onSuccess.
     */
    fun bindTuyaLinkDevice(relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<String?>?) {
        mNetworkService.bindTuyaLinkDevice(relationId, uuid, groupType, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                try {
                    val json = JSONObject(bizResult)
                    val devId = json.getString("devId")
                    listener?.onSuccess(bizResponse, devId, apiName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }
            }
        })

    }

    /**
     * Takes no listener and returns nothing; both callbacks leave the response unused.
     */
    fun resetDevice(tokens: List<String?>?, devIds: List<String?>?) {
        mNetworkService.resetDevice(tokens, devIds, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
            }
        })
    }

    /**
     * Follows the same parse-and-extract contract with product id and token in place of uuid;
     * failures carry the unparsed body.
     */
    fun bindVirtualDevice(relationId: Long, productId: String?, token: String?, listener: ResultListener<String?>?) {
        mNetworkService.bindVirtualDevice(relationId, productId, token, object : ResultListener<String?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: String?, apiName: String?) {
                if (TextUtils.isEmpty(bizResult)) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                try {
                    val json = JSONObject(bizResult)
                    val devId = json.getString("devId")
                    listener?.onSuccess(bizResponse, devId, apiName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }
            }
        })

    }

}
