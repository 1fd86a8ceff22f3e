/*
 * The guide's animation view: a local picture (a drawable's resource id, as text) or a GIF fetched
 * from its URL (Glide), played while shown; pause and resume stop and start an animated picture.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class GifPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), GifOrVideoPlayView.PlayableView {

    override fun setSource(url: String) {
        Glide.with(this).load(url).into(this)
    }

    override fun setLocalSource(url: String) {
        url.toIntOrNull()?.let { setImageResource(it) }
        play()
    }

    override fun play() {
        (drawable as? Animatable)?.start()
    }

    override fun pause() {
        (drawable as? Animatable)?.stop()
    }

    override fun resume() {
        play()
    }
}
