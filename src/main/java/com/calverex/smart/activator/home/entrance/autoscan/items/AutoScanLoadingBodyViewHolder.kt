/*
 * Holds the spinning icon shown while an auto-scan search runs. Each update stops any rotation
 * still running, loads the rotation animation afresh, makes it linear over five seconds and starts
 * it on the icon.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.R

/**
 * AutoScan搜索的底部原地旋转圈ViewHolder
 */
class AutoScanLoadingBodyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivSector: ImageView = itemView.findViewById(R.id.ivSearchingBigIcon)!!

    private var mRotateAnimation: Animation? = null

    fun update() {
        mRotateAnimation?.let {
            if(!it.hasEnded()) { // 动画未结束时先取消，防止重复设置导致动画叠加
                it.cancel()
            }
        }

        mRotateAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress)
        mRotateAnimation?.apply {
            interpolator = LinearInterpolator()
            // 5 * 1000 = 5000 ms per run, overriding any duration set in the animation resource.
            duration = 5 * 1000
        }
        ivSector.startAnimation(mRotateAnimation)
    }

}
