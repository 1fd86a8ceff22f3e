/*
 * Shows the local album for round devices by reusing AlbumActivity with a RoundAlbumAdapter, whose
 * item listener drives selection mode and opening the viewer. In selection mode, a tap only brings
 * the activity's status and the select-all label in line with the adapter. In show mode, a tap
 * publishes the media list and opens RoundAlbumContentActivity. A long press in show mode switches
 * the screen into selection mode.
 */
package com.calverex.smart.album.activity

import android.content.Intent
import android.view.View
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumAdapter
import com.calverex.smart.album.adapter.RoundAlbumAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.extend.visible
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

/**
 * 圆形设备的相册
 */
@ThingPageRoute(path = RoundAlbumActivity.ROUTER_ROUND_LOCAL_ALBUM)
class RoundAlbumActivity : AlbumActivity() {

    companion object {
        /**
         * Route path under which the annotation registers this screen.
         */
        const val ROUTER_ROUND_LOCAL_ALBUM = "rtsp_local_round_album"
    }

    override fun getAdapter(): AlbumAdapter {
        return RoundAlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onClick(v: View) {
                // The adapter flips the tapped bean's isSelect before calling here, so
                // checkSelectAll sees the new state; e.g. with three items all selected, tapping
                // one deselects it, the check fails and SELECT_ALL drops back to SELECT.
                if (status != AlbumAdapter.STATUS_SHOW) {
                    if (mAlbumAdapter?.checkSelectAll() == true) {
                        mAlbumAdapter?.status = AlbumAdapter.STATUS_SELECT_ALL
                        status = AlbumAdapter.STATUS_SELECT_ALL
                        albumSelectTv.text = getString(R.string.thing_ez_deselect)
                    } else if (status == AlbumAdapter.STATUS_SELECT_ALL) {
                        mAlbumAdapter?.status = AlbumAdapter.STATUS_SELECT
                        status = AlbumAdapter.STATUS_SELECT
                        albumSelectTv.text = getString(R.string.thing_ez_select_all)
                    }
                    return
                }
                val currentMedia = v.tag as MediaBean
                val allMediaBean = mAlbumAdapter?.allMediaBean
                // The list is handed over through a shared static before the start, and position
                // indexes that header-free list, not the adapter position.
                AlbumContentActivity.mMediaList = allMediaBean
                val intent = Intent(this@RoundAlbumActivity, RoundAlbumContentActivity::class.java)
                intent.putExtra("position", allMediaBean?.indexOf(currentMedia))
                intent.putExtra(
                    "extra_support_download",
                    mExtraSupportDownload
                )
                intent.putExtra("extra_camera_uuid",
                    getIntent().getStringExtra("extra_camera_uuid")
                )
                ActivityUtils.startActivityForResult(this@RoundAlbumActivity, intent, 100, 0, false)
            }

            override fun onLongClick(v: View): Boolean {
                if (status == AlbumAdapter.STATUS_SHOW) {
                    // transformStatus moves SHOW to SELECT; returning false leaves the long press
                    // unconsumed.
                    mAlbumAdapter?.let { setViewStatus(it.transformStatus()) }
                    deleteFilesRl.visible()
                }
                return false
            }
        })
    }
}
