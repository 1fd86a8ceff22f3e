/*
 * Drives an address search screen. It picks a search model once and forwards searches, history
 * reads and place-detail requests to it, handing the model mHandler; handleMessage turns incoming
 * Messages into view updates. Each list that arrives is copied into a local buffer and its page
 * total is worked out. The view then gets a growing prefix of that buffer and a flag saying
 * whether more remain. History and search results keep separate buffers, counters and totals, so
 * paging one never moves the other. Only a refresh or a new search reaches the model again.
 */
package com.calverex.smart.map.mvp.presenter

import android.content.Context
import android.os.Message

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.constant.MapType
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel
import com.calverex.smart.map.mvp.view.IMapSearchAddressView
import com.calverex.smart.sdk.ThingBaseSdk

class MapSearchAddressPresenter(
    private val context: Context,
    private val view: IMapSearchAddressView,
    mapType: Int? = null
) : BasePresenter(context), IMapSearchAddressPresenter {

    /**
     * Last page shown to the view. It starts at 0, so the first load-more asks for page 1, and it
     * only moves to pages that exist.
     */
    private var historyRecordsCurrentPage = 0
    /**
     * Total pages, rounded up; 0 when the buffer is empty.
     */
    private var historyRecordsPageNum = 0
    private val historyRecordsPageSize: Int = DEFAULT_PAGE_SIZE
    private var searchResultsCurrentPage = 0
    private var searchResultsPageNum = 0
    private val searchResultsPageSize: Int = DEFAULT_PAGE_SIZE
    /**
     * Whole lists as received; the view is given either all of one or a prefix of it.
     */
    private val historyRecordsData: MutableList<ThingSearchAddressResult> = mutableListOf()
    private val searchResultsData: MutableList<ThingSearchAddressResult> = mutableListOf()

    /**
     * Chooses the model on the first read of searchModel. With no mapType, the account kind
     * decides. AMAP, Google and MapBox each pick their own getter, and any other value falls back
     * to the domestic one. The result may be null, and lazy keeps that null rather than trying
     * again.
     */
    private val searchModelDelegate = lazy {
        if (mapType == null) {
            if (ThingBaseSdk.isForeignAccount()) {
                L.d(TAG, "Foreign account, get foreign search model")
                getForeignSearchModel()
            } else {
                L.d(TAG, "Domestic account, get domestic search model")
                getDomesticSearchModel()
            }
        } else {
            when (mapType) {
                MapType.AMAP.mapType -> {
                    getDomesticSearchModel()
                }
                MapType.Google.mapType -> {
                    getForeignSearchModel()
                }
                MapType.MapBox.mapType->{
                    getMapBoxSearchModel()
                }
                else -> {
                    getDomesticSearchModel()
                }
            }
        }
    }

    /**
     * 国内版Map SDK
     */
    private fun getDomesticSearchModel(): IMapSearchAddressModel? {
        // If no AbsAmapService is registered, this falls back to the foreign model, so a domestic
        // choice can still end with the AbsGoogleMapService model or with null.
        val amap = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsAmapService>(AbsAmapService::class.java.name)
        return (if (amap != null) {
            L.d(TAG, "Amap map service yes")
            amap.getMapSearchAddressModel(context, mHandler)
        } else {
            L.d(TAG, "Amap map service no, try getting foreign search model")
            getForeignSearchModel()
        }).also {
            L.d(TAG, if (it == null) "Domestic search model no" else "Domestic search model yes")
        }
    }

    /**
     * 海外版本Map SDK
     */
    private fun getForeignSearchModel(): IMapSearchAddressModel? {
        // Yields null when no AbsGoogleMapService is registered; every presenter call then does
        // nothing, since each goes through searchModel with ?.
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMapService == null) "no google map service" else "got google map service")
        return googleMapService?.getMapSearchAddressModel(
            context,
            mHandler
        ).also {
            L.d(TAG, if (it == null) "Foreign search model no" else "Foreign search model yes")
        }
    }

    private fun getMapBoxSearchModel(): IMapSearchAddressModel? {
        L.i(TAG,"getMapBoxSearchModel")
        // The MapBox model also comes from AbsGoogleMapService, through
        // getMapBoxSearchAddressModel, so without that service MapBox search has no model.
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG,if (googleMapService==null) "no google map service" else "got google map service")
        return googleMapService?.getMapBoxSearchAddressModel(context,mHandler).also {
            L.d(TAG,if (it==null) "mapbox Foreign search model no" else "mapbox Foreign search model yes")
        }
    }


    /**
     * Every use goes through ?., so a missing model silently drops the request.
     */
    private val searchModel: IMapSearchAddressModel?
            by searchModelDelegate

    /**
     * Replaces the history buffer, recomputes its page total and shows page 1; a null list counts
     * as empty. Example: 23 records with page size 10 give 23 / 10 = 2, plus 1 for the remainder,
     * so 3 pages; 20 records give exactly 2.
     */
    private fun handleHistoryRecordData(data: List<ThingSearchAddressResult>?) {
        historyRecordsData.clear()
        historyRecordsData.addAll(data ?: emptyList())
        // 计算总页数
        historyRecordsPageNum = historyRecordsData.size / historyRecordsPageSize +
                if (historyRecordsData.size % historyRecordsPageSize == 0) 0 else 1
        setHistoryRecordsDataToView(1)
    }

    /**
     * Same steps as the history path, but for search results; null empties them and leaves 0
     * pages.
     */
    private fun handleSearchResultData(data: List<ThingSearchAddressResult>?) {
        searchResultsData.clear()
        searchResultsData.addAll(data ?: emptyList())
        // 计算总页数
        searchResultsPageNum = searchResultsData.size / searchResultsPageSize +
                if (searchResultsData.size % searchResultsPageSize == 0) 0 else 1
        setSearchResultsDataToView(1)
    }

    /**
     * Shows the first pageTo × page size records. With 23 records, page 2 asks for 20, which is
     * fewer than 23, so 20 go out with the more flag set to true. Page 3 asks for 30, which is at
     * least 23, so all 23 go out with false. The counter only advances when pageTo is within the
     * page total, so asking past the end keeps it on the last page.
     */
    private fun setHistoryRecordsDataToView(pageTo: Int) {
        val dataSize = pageTo * historyRecordsPageSize
        if (dataSize >= historyRecordsData.size) {
            view.updateHistoryRecordsData(historyRecordsData, false)
        } else {
            view.updateHistoryRecordsData(historyRecordsData.subList(0, dataSize), true)
        }
        // 给出修改的页码
        if (pageTo <= historyRecordsPageNum) {
            historyRecordsCurrentPage = pageTo
        }
    }

    /**
     * Mirrors setHistoryRecordsDataToView for the search buffer, with the same prefix size and
     * counter rule.
     */
    private fun setSearchResultsDataToView(pageTo: Int) {
        val dataSize = pageTo * searchResultsPageSize
        if (dataSize >= searchResultsData.size) {
            view.updateSearchResultsData(searchResultsData, false)
        } else {
            view.updateSearchResultsData(searchResultsData.subList(0, dataSize), true)
        }
        // 给出修改的页码
        if (pageTo <= searchResultsPageNum) {
            searchResultsCurrentPage = pageTo
        }
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        searchModel?.addHistoryRecord(result)
    }

    override fun clearHistoryRecords() {
        searchModel?.clearHistoryRecords()
    }

    /**
     * A refresh only asks the model, and the buffer is replaced when its reply reaches
     * handleMessage. Otherwise the next page is cut from the buffer with no model call.
     */
    override fun getHistoryRecords(isRefresh: Boolean) {
        if (isRefresh) {
            // 查询历史记录
            searchModel?.getHistoryRecords()
        } else {
            setHistoryRecordsDataToView(historyRecordsCurrentPage + 1)
        }
    }

    /**
     * Returns nothing. The view hears of a chosen address only in handleMessage, through
     * onSelectAddress or showSelectAddressFailure.
     */
    override fun getSelectedAddressDetail(address: ThingSearchAddressResult) {
        searchModel?.getPlaceDetail(address)
    }

    /**
     * Dispatches on msg.what. Codes 1 and 3 carry a history list inside a Result, 2 empties
     * history, 4 carries a search result list, 5 a single address for the view, and 6 reports a
     * selection failure. For 1, 3, 4 and 5, msg.obj must be a Result or the cast throws. The
     * superclass still sees every message afterwards.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1, 3 -> {
                val result = msg.obj as Result<*>
                @Suppress("UNCHECKED_CAST")
                handleHistoryRecordData(result.obj as List<ThingSearchAddressResult>?)
            }
            2 -> {
                handleHistoryRecordData(null)
            }
            4 -> {
                val result = msg.obj as Result<*>
                @Suppress("UNCHECKED_CAST")
                handleSearchResultData(result.obj as List<ThingSearchAddressResult>?)
            }
            5 -> {
                val result = msg.obj as Result<*>
                val address = result.obj as ThingSearchAddressResult
                // 返回结果
                view.onSelectAddress(address)
            }
            6 -> {
                view.showSelectAddressFailure()
            }
        }
        return super.handleMessage(msg)
    }

    /**
     * 加载更多搜索结果
     */
    override fun loadMoreSearchResults() {
        // Shows one more page of the cached results; no new query is sent.
        setSearchResultsDataToView(searchResultsCurrentPage + 1)
    }

    /**
     * Tears down the base presenter first, then the model.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchModel?.onDestroy()
    }

    override fun search(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?) {
        searchModel?.search(keyword, lat, lon, city, countryCode)
    }

    /**
     * An empty keyword sends no query. It clears the search results, which pushes an empty list to
     * the view, and shows the first page of history again. A non-empty keyword searches with lat
     * and lon of 0.0 and no country code.
     */
    override fun search(keyword: String, city: String?) {
        if (keyword.isEmpty()) {
            handleSearchResultData(null)
            setHistoryRecordsDataToView(1)
        } else {
            search(keyword, 0.0, 0.0, city, null)
        }
    }

    companion object {
        private const val TAG = "MapSearchAddressPresenter"
        /**
         * Both lists page in steps of this many entries.
         */
        private const val DEFAULT_PAGE_SIZE = 10
    }

}
