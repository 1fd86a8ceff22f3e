package com.calverex.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean

/** The device album page: its rows, one row changed, its state, and the deleting of files picked. */
interface ILocalAlbumView {
    fun showLoading()

    fun hideLoading()

    fun updateData(mediaBeans: List<IMediaBean>)

    fun updateItem(index: Int)

    fun updateViewState(state: ViewState)

    fun deleting()

    fun deleteSuc()

    fun deleteFailed()
}
