/*
 * Plain AppCompatImageView; JvmOverloads generates the one-, two- and three-argument constructors.
 * An image's URL (the pages' logo) is loaded through Glide.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenlanex.smart.gzlminiapp.core.utils.GZLGlide

class GZLSimpleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /** The image at the URL; none for a null or empty one. */
    fun setImageURI(url: String?) {
        if (url.isNullOrEmpty()) setImageDrawable(null) else GZLGlide.load(this, url)
    }
}
