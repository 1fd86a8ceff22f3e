/*
 * Fetches the frequent-product list and caches it per page scope, so callers get the result
 * whether they subscribe before or after it arrives. Success and failure both end in
 * publishProducts, which stores the list, marks the page as fetched and drains the waiting
 * observers. observeCachedProducts either queues an observer or calls it at once with the cache.
 * resetPageCache returns to the unfetched state, so observers wait for a new fetch.
 */
package com.calverex.smart.activator.ui.kit.frequent

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * 管理"常用产品"列表的拉取与内存缓存，单例设计。
 */
object FrequentProductManager {

    /** 虚拟分类的 code */
    const val FREQUENT_CATEGORY_CODE = "__frequent_product__"

    /** 虚拟分类的 typeId */
    const val FREQUENT_CATEGORY_TYPE = -1

    /** 接口返回允许的最大产品数 */
    const val MAX_LIMIT = 30

    const val LOG_TAG = "FrequentProductApi"

    private val business = FrequentProductBusiness()
    private val cacheLock = Any()

    private var cachedProducts: List<FrequentProductBean> = emptyList()

    /** 当前 page scope 内是否已经完成过首次拉取。 */
    private var hasFetchedForPage: Boolean = false

    /** 当前 page scope 内尚未收到拉取结果的 observer。 */
    private val pendingObservers: MutableList<(List<FrequentProductBean>) -> Unit> = ArrayList()

    /**
     * 拉取"常用产品"列表。
     */
    fun fetchFrequentProducts(limit: Int = MAX_LIMIT) {
        business.getFrequentProducts(limit, object : Business.ResultListener<ArrayList<FrequentProductBean>> {
            override fun onSuccess(
                bizResponse: BusinessResponse,
                bizResult: java.util.ArrayList<FrequentProductBean>?,
                apiName: String?,
            ) {
                // A null result becomes an empty list, and items beyond 30 are dropped.
                val list = (bizResult ?: emptyList<FrequentProductBean>()).take(MAX_LIMIT)
                logi(
                    "list success, size=${list.size}, pids=${list.mapNotNull { it.productId }}",
                    LOG_TAG,
                )
                publishProducts(list)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<FrequentProductBean>?,
                apiName: String?,
            ) {
                logi(
                    "list failed, code=${bizResponse?.errorCode}, msg=${bizResponse?.errorMsg}",
                    LOG_TAG,
                )
                // A failure still publishes an empty list, so queued observers are released rather
                // than left waiting.
                publishProducts(emptyList())
            }
        })
    }

    /**
     * 本轮首次拉取结果可用后回调；已拉取过则立即以缓存回调。
     */
    fun observeCachedProducts(observer: (List<FrequentProductBean>) -> Unit) {
        val snapshot = synchronized(cacheLock) {
            if (!hasFetchedForPage) {
                pendingObservers.add(observer)
                // This returns from the whole function, so a queued observer is not also called
                // now; it runs later in publishProducts.
                return
            }
            cachedProducts
        }
        observer(snapshot)
    }

    private fun publishProducts(products: List<FrequentProductBean>) {
        val safeProducts = products.take(MAX_LIMIT)
        val observers = synchronized(cacheLock) {
            cachedProducts = safeProducts
            hasFetchedForPage = true
            // The observers are copied and cleared under the lock and invoked outside it, so
            // observer code never runs while cacheLock is held.
            pendingObservers.toList().also { pendingObservers.clear() }
        }
        observers.forEach { it.invoke(safeProducts) }
    }

    /**
     * 清空本地缓存与尚未回调的 observer。
     */
    fun resetPageCache() {
        synchronized(cacheLock) {
            cachedProducts = emptyList()
            hasFetchedForPage = false
            pendingObservers.clear()
        }
    }
}
