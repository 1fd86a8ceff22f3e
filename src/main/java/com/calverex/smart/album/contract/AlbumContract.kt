/*
 * The local album grid's page and presenter.
 */
package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.IMediaBean

interface AlbumContract {
    interface View {
        /**
         * Gets the whole list in display order, date headers before their media, replacing what
         * was shown.
         */
        fun updateData(mediaBeans: List<IMediaBean>)
    }

    interface Presenter {
        fun queryMedia()

        fun hasSelectFiles(): Boolean

        fun deleteFiles()

        fun onDestroy()
    }
}
