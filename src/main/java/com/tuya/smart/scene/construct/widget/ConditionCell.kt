/*
 * A row cell of the scene's construct guide: an icon, a title over a caption, and an arrow; the
 * icon and the arrow show only when asked for.
 */
package com.tuya.smart.scene.construct.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.scene.construct.R

/**
 * JvmOverloads gives the two-argument constructor that XML inflation calls. The cell's children
 * come from construct_condition_cell, which is inflated straight into this LinearLayout.
 */
class ConditionCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val iconView: ImageView
    private val titleView: TextView
    private val captionView: TextView
    private val arrowView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.construct_condition_cell, this, true)
        // requireViewById throws when an id is missing from the inflated layout, so all four views
        // are non-null once init finishes.
        iconView = requireViewById<ImageView>(R.id.iv_condition_icon)
        titleView = requireViewById<TextView>(R.id.tv_condition_title)
        captionView = requireViewById<TextView>(R.id.tv_condition_caption)
        arrowView = requireViewById<View>(R.id.tv_condition_arrow)
    }

    /**
     * Passing false sets GONE, so a hidden icon or arrow takes no room. The getter is true only
     * for VISIBLE, so an INVISIBLE set elsewhere reads as false.
     */
    var showIcon: Boolean
        get() = iconView.visibility == View.VISIBLE
        set(value) { iconView.visibility = if (value) View.VISIBLE else View.GONE }

    var showArrow: Boolean
        get() = arrowView.visibility == View.VISIBLE
        set(value) { arrowView.visibility = if (value) View.VISIBLE else View.GONE }

    /**
     * Title and caption have no state of their own; they read and write the TextViews directly.
     */
    var title: CharSequence?
        get() = titleView.text
        set(value) { titleView.text = value }

    var caption: CharSequence?
        get() = captionView.text
        set(value) { captionView.text = value }

    /** The icon's drawable id. */
    var icon: Int = 0
        set(value) {
            // The id is stored as well as loaded, so the getter returns the last id set here
            // rather than anything read back from the ImageView.
            field = value
            iconView.setImageResource(value)
        }
}
