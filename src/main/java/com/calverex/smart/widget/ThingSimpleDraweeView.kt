/*
 * The UI kit's image view for icons given as a resource or an address: a resource is set as it
 * is, an address is loaded with Glide.
 */
package com.calverex.smart.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class ThingSimpleDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    override fun setImageURI(uri: Uri?) {
        if (uri == null) {
            setImageDrawable(null)
        } else {
            Glide.with(this).load(uri).into(this)
        }
    }
}
