/*
 * The album viewer's deletion: removes the media (a file, or a media store item by its content
 * uri) and tells the page once it is gone.
 */
package com.calverex.smart.album.presenter

import android.content.Context
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.contract.AlbumContentContract
import com.calverex.smart.android.common.utils.L
import java.io.File

class AlbumContentPresenter(
    private val context: Context,
    private var view: AlbumContentContract.View?
) : AlbumContentContract.Presenter {

    override fun deleteFile(mediaBean: MediaBean?) {
        val uri = mediaBean?.mediaUri ?: return
        val deleted = try {
            if (mediaBean.isFileUri()) File(uri.path ?: return).delete()
            else context.contentResolver.delete(uri, null, null) > 0
        } catch (e: Exception) {
            L.e("AlbumContentPresenter", "delete failed: ${e.message}")
            false
        }
        if (deleted) view?.onDeleteMediaFinish(mediaBean)
    }

    override fun onDestroy() {
        view = null
    }
}
