/*
 * A page's own loading picture while it loads (its config's skeletonDrawing): a Lottie animation
 * or an image file of the mini app's package, placed at the top, centre or bottom, at the given
 * size ("full", or width and height in dp such as "120*80"; otherwise its own size). Written from
 * the pages that show and hide it, on its view_custom_loading layout.
 */
package com.zenlanex.smart.gzlminiapp.core.loading

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.databinding.ViewCustomLoadingBinding
import java.io.File

class CustomLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val binding = ViewCustomLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    private var assets: String? = null
    private var position: String? = null
    private var type: String? = null

    fun assets(path: String?) {
        assets = path
    }

    fun position(position: String?) {
        this.position = position
    }

    fun type(type: String?) {
        this.type = type
    }

    /** Shows the picture; false when its file is not there, so the page shows its default loading. */
    fun show(size: String?): Boolean {
        val file = assets?.let { File(it) }
        if (file == null || !file.isFile) {
            GZLLog.w("CustomLoadingView", "no loading picture at $assets")
            return false
        }
        val lottie = type.equals("lottie", true) || file.name.endsWith(".json", true)
        val shown: View = if (lottie) binding.viewCustomLoadingLottie else binding.viewCustomLoadingResource
        val other: View = if (lottie) binding.viewCustomLoadingResource else binding.viewCustomLoadingLottie
        if (lottie) {
            binding.viewCustomLoadingLottie.setAnimationFromJson(file.readText(), file.absolutePath)
            binding.viewCustomLoadingLottie.repeatCount = -1
            binding.viewCustomLoadingLottie.playAnimation()
        } else {
            binding.viewCustomLoadingResource.setImageURI(Uri.fromFile(file))
        }
        shown.layoutParams = LayoutParams(dimension(size, 0), dimension(size, 1), gravity())
        shown.visibility = View.VISIBLE
        other.visibility = View.GONE
        visibility = View.VISIBLE
        return true
    }

    fun hidden() {
        binding.viewCustomLoadingLottie.cancelAnimation()
        visibility = View.GONE
    }

    private fun gravity(): Int = Gravity.CENTER_HORIZONTAL or when (position) {
        "top" -> Gravity.TOP
        "bottom" -> Gravity.BOTTOM
        else -> Gravity.CENTER_VERTICAL
    }

    private fun dimension(size: String?, index: Int): Int {
        if (size == "full") return ViewGroup.LayoutParams.MATCH_PARENT
        val dp = size?.split('*', 'x', 'X', ',')?.getOrNull(index)?.trim()?.toFloatOrNull()
            ?: return ViewGroup.LayoutParams.WRAP_CONTENT
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
