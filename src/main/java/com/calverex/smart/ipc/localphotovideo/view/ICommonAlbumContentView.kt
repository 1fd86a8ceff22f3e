package com.calverex.smart.ipc.localphotovideo.view

import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean

/** An album file page as its presenter tells it: a file deleted (the page moves on to the next, or closes). */
interface ICommonAlbumContentView {
    fun onDeleteMediaFinish(mediaBean: MediaContentBean)
}
