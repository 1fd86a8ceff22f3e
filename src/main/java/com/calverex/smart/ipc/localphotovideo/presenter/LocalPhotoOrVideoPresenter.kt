/*
 * The camera's local photos and videos for the album grid (LocalPhotoOrVideoActivity): the files of the extras'
 * folders and album names, newest first under a title a day, as the album's own presenter lists and deletes them.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.presenter.AlbumPresenter

class LocalPhotoOrVideoPresenter(
    context: Context,
    view: AlbumContract.View,
    albumNames: Array<String>?,
    absolutePaths: Array<String>?
) : AlbumContract.Presenter by AlbumPresenter(context, view, albumNames, absolutePaths)
