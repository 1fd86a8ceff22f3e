/*
 * The album viewer's page and presenter.
 */
package com.calverex.smart.album.contract

import com.calverex.smart.album.bean.MediaBean

/**
 * The presenter deletes media and drops the page on onDestroy; the page hears each deletion that
 * succeeded.
 */
interface AlbumContentContract {
    interface View {
        fun onDeleteMediaFinish(mediaBean: MediaBean)
    }

    interface Presenter {
        fun deleteFile(mediaBean: MediaBean?)

        fun onDestroy()
    }
}
