/*
 * Lists the album's media for the grid: the files of its folders (each absolute path, or the
 * shared DCIM folder, joined with each album name when names are given), images and videos only,
 * newest first, under a header for each day. Deleting removes the selected files and lists again.
 */
package com.calverex.smart.album.presenter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.bean.MimeType
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.utils.DateFormatUtils
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Either array may be null: no paths means DCIM, no names means the folders themselves.
 */
class AlbumPresenter(
    private val context: Context,
    private var view: AlbumContract.View?,
    private val albumNames: Array<String>?,
    private val absolutePaths: Array<String>?
) : AlbumContract.Presenter {
    /**
     * The list last handed to the page, written on the UI thread and read by selection checks and
     * deleteFiles; the page's beans are these, so their isSelect is seen here.
     */
    @Volatile
    private var mediaBeans: List<IMediaBean> = emptyList()

    override fun queryMedia() {
        // Listing reads the disk and video metadata, so it runs on the io thread; the result is
        // stored and shown on the ui thread.
        ThreadEnv.io().execute {
            val beans = listMedia()
            ThreadEnv.ui().execute {
                mediaBeans = beans
                view?.updateData(beans)
            }
        }
    }

    override fun hasSelectFiles(): Boolean = mediaBeans.any { it is MediaBean && it.isSelect }

    override fun deleteFiles() {
        // Selection is taken before leaving the calling thread; deletion failures are ignored and
        // the relisting shows what remains.
        val selected = mediaBeans.filterIsInstance<MediaBean>().filter { it.isSelect }
        ThreadEnv.io().execute {
            selected.forEach { it.mediaUri?.path?.let { path -> File(path).delete() } }
            queryMedia()
        }
    }

    override fun onDestroy() {
        view = null
    }

    @Suppress("DEPRECATION")
    private fun folders(): List<File> {
        val bases = absolutePaths?.map { File(it) }
            ?: listOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
        val names = albumNames
        // E.g. paths [/a, /b] and names [x] give /a/x and /b/x.
        return if (names.isNullOrEmpty()) bases else bases.flatMap { base -> names.map { File(base, it) } }
    }

    private fun listMedia(): List<IMediaBean> {
        // A missing or unreadable folder lists as null and adds nothing; files with no known type
        // are dropped.
        val files = folders().flatMap { it.listFiles()?.toList() ?: emptyList() }
            .filter { it.isFile }
            .mapNotNull { file -> MimeType.ofFileName(file.name)?.let { file to it } }
            .filter { (_, type) -> MimeType.isImage(type) || MimeType.isVideo(type) }
            .sortedByDescending { (file, _) -> file.lastModified() }
        val dayFormat = SimpleDateFormat(DateFormatUtils.getYMDFormat(context), Locale.getDefault())
        val result = ArrayList<IMediaBean>()
        // Files are newest first, so a header goes in whenever the day changes: the 3rd, 3rd, 2nd
        // give header, file, file, header, file.
        var lastDay: String? = null
        for ((file, type) in files) {
            val day = dayFormat.format(file.lastModified())
            if (day != lastDay) {
                result.add(MediaTimeBean(day))
                lastDay = day
            }
            result.add(MediaBean().apply {
                name = file.name
                mediaUri = Uri.fromFile(file)
                mimeType = type
                createTime = file.lastModified()
                // Only videos get a duration read.
                if (isVideo) duration = videoDuration(file)
            })
        }
        return result
    }

    /**
     * Duration in milliseconds from the file's metadata; the retriever is always released and any
     * failure gives 0.
     */
    private fun videoDuration(file: File): Long = try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(file.absolutePath)
                val value = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                value?.toLongOrNull() ?: 0L
            } finally {
                release()
            }
        }
    } catch (e: Exception) {
        0L
    }
}
