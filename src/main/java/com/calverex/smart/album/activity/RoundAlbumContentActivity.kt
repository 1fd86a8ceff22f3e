/*
 * Viewer for round-device album items that changes how images are saved and shared. Images are not
 * taken from their media URI but from a file that AlbumRoundUtils resolves by the bean's name, and
 * both saving and sharing check that this file exists first. Other media fall back: saving returns
 * false to the caller, and sharing sends the URI through a system chooser.
 */
package com.calverex.smart.album.activity

import android.content.ContentResolver
import android.content.Intent
import androidx.core.net.toFile
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.adapter.RoundAlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.utils.ToastUtil

class RoundAlbumContentActivity : AlbumContentActivity() {

    /**
     * Fetched from the SDK only on first use.
     */
    private val shareManager: AbsShareManager by lazy {
        ThingSmartSdk.getManager<AbsShareManager>(AbsShareManager::class.java)
    }

    override fun getAdapter(): AlbumContentAdapter = RoundAlbumContentAdapter(this)

    override fun onDownBeginClick(bean: MediaBean?): Boolean {
        // true tells the caller the download was handled here, saved or not (the toast tells which);
        // null and non-image beans return false.
        if (bean == null) return false
        if (bean.isImage) {
            val tempFile = AlbumRoundUtils.getViewBitmapSaveFile(this, bean.name)
            val saved = tempFile != null && tempFile.exists() &&
                    AlbumUtils.saveToAlbum(this, tempFile.absolutePath, bean.mimeType, false) != null
            ToastUtil.shortToast(this, getString(if (saved) R.string.success else R.string.fail))
            return true
        }
        return false
    }

    override fun shareMedia(media: MediaBean?) {
        if (media == null || media?.mediaUri == null) {
            return
        }
        if (media.isImage) {
            val tempFile = AlbumRoundUtils.getViewBitmapSaveFile(this, media.name)
            if (tempFile != null && tempFile.exists()) {
                shareManager.doShareByImage(this, "file://" + tempFile.path)
            } else {
                L.e("AlbumContentActivity", "shareMedia file is null")
                ToastUtil.showToast(this, "file is null")
            }
            return
        }
        media.mediaUri?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            try {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    if (ContentResolver.SCHEME_FILE == it.scheme) {
                        ThingUniFileProvider.getUriForFileWithDefaultAuthor(
                            applicationContext,
                            it.toFile()
                        )
                    } else it
                )
                shareIntent.setType(media.mimeType)
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.action_more)
                    )
                )
            } catch (e: java.lang.Exception) {
                // A failure to build or start the chooser is only printed; nothing is shown to the
                // user.
                e.printStackTrace()
            }
        }
    }
}
