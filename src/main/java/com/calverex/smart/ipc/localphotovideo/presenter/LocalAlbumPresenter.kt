/*
 * The device album grid's presenter: the album's files from its model, newest first under a title a day; the
 * thumbnails of the rows shown fetched once each; the picked files deleted (the page told deleting, then done or
 * failed); the camera's state (offline, its session refused) turned into the page's state.
 */
package com.calverex.smart.ipc.localphotovideo.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaTimeBean
import com.calverex.smart.ipc.localphotovideo.bean.ThumbnailStatus
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumModel
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumView
import com.calverex.smart.ipc.localphotovideo.view.ViewState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class LocalAlbumPresenter(
    context: Context,
    private val mView: ILocalAlbumView,
    devId: String,
    albumName: String
) : BasePresenter(context) {

    private val mModel = LocalAlbumModel(context, mHandler, devId, albumName)
    private val mFiles = arrayListOf<LocalAlbumBean>()
    private val mRows = arrayListOf<IMediaBean>()
    private val mRequested = hashSetOf<String>()
    private var mLoaded = false

    /** Whether the camera plays an album video while it downloads: the camera stand-in only downloads. */
    val isSupportStreamDownloading: Boolean = false

    fun getAllFiles() {
        mView.showLoading()
        mModel.queryAllFiles()
    }

    fun reconnect() {
        getAllFiles()
    }

    /** On the page's return: an offline camera says so, else the files are listed once. */
    fun checkState() {
        if (!mModel.inOnline()) {
            mView.updateViewState(ViewState.DEVICE_OFFLINE)
        } else if (!mLoaded) {
            getAllFiles()
        }
    }

    fun pause() {
        if (mRequested.isNotEmpty()) mModel.cancelDownload()
        mRequested.clear()
    }

    fun showThumbnails(first: Int, last: Int) {
        val names = arrayListOf<String>()
        for (index in first..minOf(last, mRows.size - 1)) {
            val bean = mRows[index] as? LocalAlbumBean ?: continue
            val name = bean.thumbnailName ?: continue
            if (bean.status != ThumbnailStatus.LOADING || name in mRequested) continue
            if (File(mModel.thumbnailPath + name).exists()) {
                bean.status = ThumbnailStatus.SUCCESS
                mView.updateItem(index)
            } else {
                mRequested.add(name)
                names.add(name)
            }
        }
        if (names.isNotEmpty()) mModel.downloadThumbnails(names)
    }

    fun hasSelectFiles(): Boolean = mFiles.any { it.isSelect }

    fun deleteFiles() {
        val picked = mFiles.filter { it.isSelect }.map { it.filename }
        if (picked.isEmpty()) return
        mView.deleting()
        mModel.deleteAlbumFiles(picked) { names ->
            names.forEach { DeviceLocalAlbumTools.deleteLocalFile(mModel.thumbnailPath + it) }
        }
    }

    private fun showFiles() {
        mRows.clear()
        val format = SimpleDateFormat(CameraTimeUtil.getYMDFormat(), Locale.getDefault())
        var day: String? = null
        for (bean in mFiles) {
            val title = format.format(bean.createTime)
            if (title != day) {
                mRows.add(MediaTimeBean(title))
                day = title
            }
            mRows.add(bean)
        }
        mView.updateViewState(if (mFiles.isEmpty()) ViewState.EMPTY else ViewState.NORMAL)
        mView.updateData(ArrayList(mRows))
    }

    private fun thumbnailDone(name: String?, status: ThumbnailStatus) {
        mRequested.remove(name)
        mRows.forEachIndexed { index, row ->
            if (row is LocalAlbumBean && row.thumbnailName == name) {
                row.status = status
                mView.updateItem(index)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as? Result<*>
        when (msg.what) {
            107 -> {
                mView.hideLoading()
                mLoaded = true
                mFiles.clear()
                @Suppress("UNCHECKED_CAST")
                mFiles.addAll((result?.obj as List<LocalAlbumBean>).sortedByDescending { it.createTime })
                showFiles()
            }
            108 -> {
                mView.hideLoading()
                mView.updateViewState(ViewState.ERROR)
            }
            113 -> thumbnailDone(result?.obj as String?, ThumbnailStatus.SUCCESS)
            114 -> thumbnailDone(result?.obj as String?, ThumbnailStatus.FAILED)
            110 -> {
                @Suppress("UNCHECKED_CAST")
                val names = result?.obj as List<String>
                mFiles.removeAll { it.filename in names }
            }
            111 -> mView.deleteFailed()
            112 -> {
                mView.deleteSuc()
                showFiles()
            }
            120 -> {
                mView.hideLoading()
                mView.updateViewState(ViewState.CONNECT_ERROR)
            }
            121 -> {
                mView.hideLoading()
                mView.updateViewState(ViewState.DEVICE_OFFLINE)
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }
}
