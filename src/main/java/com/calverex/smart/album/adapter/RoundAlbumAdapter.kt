/*
 * Round-device variant of the album adapter. Thumbnails load without a fixed size, and each tile
 * is rotated by an angle looked up by the media name. In show mode the corner icon shows a left or
 * right marker instead of the selection box.
 */
package com.calverex.smart.album.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.calverex.smart.album.R
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.bumptech.glide.request.RequestOptions

class RoundAlbumAdapter(val mContext: Context, val mOnItemClickListener: AlbumAdapter.OnItemClickListener?) :
    AlbumAdapter(mContext, mOnItemClickListener) {

    override fun loadImage(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        Glide.with(viewHolder.ivItem).load(mediaBean.mediaUri).apply(RequestOptions.centerCropTransform())
            .into(viewHolder.ivItem)
    }

    override fun onBindMediaHolder(viewHolder: MediaViewHolder, mediaBean: MediaBean) {
        super.onBindMediaHolder(viewHolder, mediaBean)

        // In show mode the icon follows the bean from AlbumRoundUtils: hidden when isHideTip is
        // set, otherwise a left icon for mirrored media and a right one for the rest; in selection
        // modes it is the selection box.
        if (status == STATUS_SHOW) {
            val albumRoundBean = AlbumRoundUtils.getAlbumRoundBean(mediaBean.name)
            if (albumRoundBean.isHideTip) {
                viewHolder.ivChoose.visibility = View.GONE
            } else {
                viewHolder.ivChoose.visibility = View.VISIBLE
                viewHolder.ivChoose.setImageResource(
                    if (albumRoundBean.isMirror) R.drawable.local_rtsp_left_icon else R.drawable.local_rtsp_right_icon
                )
            }
        } else {
            viewHolder.ivChoose.visibility = View.VISIBLE
            viewHolder.ivChoose.setImageResource(if (mediaBean.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line)
        }

        val rotation = AlbumRoundUtils.getRoundRotation(mediaBean.name)
        // Set on every bind so a recycled holder never keeps the previous item's rotation.
        viewHolder.ivItem.rotation = rotation.toFloat()
        viewHolder.imageBg.setBackgroundResource(com.calverex.smart.base.R.color.transparent)
    }
}
