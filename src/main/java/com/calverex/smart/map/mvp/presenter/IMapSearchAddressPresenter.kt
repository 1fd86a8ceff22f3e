/* The address search page's presenter (MapSearchAddressPresenter). */
package com.calverex.smart.map.mvp.presenter

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressPresenter {
    fun addHistoryRecord(result: ThingSearchAddressResult)

    fun clearHistoryRecords()

    fun getHistoryRecords(isRefresh: Boolean)

    fun getSelectedAddressDetail(address: ThingSearchAddressResult)

    fun loadMoreSearchResults()

    fun onDestroy()

    /**
     * Its parameters match those of IMapSearchAddressModel.search.
     */
    fun search(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?)

    /**
     * Takes only a keyword and a city, without the coordinates and country code of the other
     * overload.
     */
    fun search(keyword: String, city: String?)
}
