/*
 * A map service's address search, answering through the handler it was made with: 1 the history,
 * 2 history cleared, 3 the history after an address was added, 4 the places found, 5 a place's
 * detail, 6 no detail (MapSearchAddressPresenter.handleMessage).
 */
package com.calverex.smart.map.mvp.model

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressModel {
    fun search(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?)

    fun getHistoryRecords()

    fun clearHistoryRecords()

    fun addHistoryRecord(result: ThingSearchAddressResult)

    fun getPlaceDetail(result: ThingSearchAddressResult)

    fun onDestroy()
}
