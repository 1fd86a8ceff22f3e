/*
 * A home-page container with four sub-views: a title, a "new" tag image, a content text and an
 * icon image. Each is bound under the keys A to D by the SubComponent annotation. The title and
 * content properties read and write the text views directly, so they return null whenever the
 * matching view is null. The icon property keeps its URL even with no icon view, and only pushes
 * it to the view when one exists. At construction the theme is bound first, then the tag image is
 * loaded and hidden, so callers must call setNewTagVisible(true) to show it.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingGlideImageView
import com.calverex.smart.widget.ThingTextView

class ThingComfortableSpaceEmpty @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingComfortableSpaceEmpty {

    override fun getComponentName() = COMPONENT_NAME

    /**
     * The container itself is exposed as its own view.
     */
    override var view: View? = this

    @SubComponent(key = "A")
    internal var titleView: ThingTextView? = null
    override var title: CharSequence?
        get() = titleView?.text
        set(value) {
            titleView?.text = value
        }

    @SubComponent(key = "B")
    internal var newTagView: ThingGlideImageView? = null
    override fun setNewTagVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden tag takes no layout space.
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    @SubComponent(key = "C")
    internal var contentView: ThingTextView? = null
    override var content: CharSequence?
        get() = contentView?.text
        set(value) {
            contentView?.text = value
        }

    @SubComponent(key = "D")
    internal var iconView: ThingGlideImageView? = null
    override var icon: String? = null
        set(value) {
            // The field is stored before the view check, so the getter returns the last value set
            // even when iconView is null.
            field = value
            val iconView = iconView ?: return
            if (value.isNullOrEmpty()) {
                Glide.with(context)
                    .clear(iconView)
            } else {
                Glide.with(context)
                    .load(value)
                    .into(iconView)
            }
        }

    companion object {
        const val COMPONENT_NAME = "weatherEmpty"
    }

    init {
        ThingUiBizThemeConfig.themeBind(this)

        // Skipped entirely when newTagView is null at construction.
        newTagView?.run {
            Glide.with(context)
                .load(R.drawable.icon_new_tag)
                .into(this)
            visibility = View.GONE
        }
    }
}
