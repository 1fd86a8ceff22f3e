/* The address search page as its presenter sees it: the history and the places found, page by page, and the address chosen. */
package com.calverex.smart.map.mvp.view

import com.calverex.smart.map.bean.ThingSearchAddressResult

interface IMapSearchAddressView {
    fun updateHistoryRecordsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun updateSearchResultsData(data: List<ThingSearchAddressResult>, hasMore: Boolean)

    fun onSelectAddress(address: ThingSearchAddressResult)

    fun showSelectAddressFailure()
}
