/*
 * Native empty-state card for the comfortable space. The constructor inflates its layout, sets the
 * card background, resolves the child views and hides the new tag. The title, content, icon and
 * new-tag members then write straight into those views, doing nothing where a view is missing. The
 * card height is forced to 148dp on phones and 180dp on pads, both at construction and on the
 * first non-null setLayoutParams call.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingTextView

/**
 * Describe:舒适空间空状态
 *
 */

@SuppressLint("NewApi")
class ThingComfortableSpaceEmptyNative : NativeCmpBaseContainer, IThingComfortableSpaceEmpty {

    override val componentName: String
        get() = "weatherEmpty"

    private var titleView: ThingTextView? = null
    private var newTagView: SimpleDraweeView? = null
    private var contentView: ThingTextView? = null
    private var iconView: SimpleDraweeView? = null

    /**
     * This points at the card itself from construction onward.
     */
    override var view: View? = this

    /**
     * Set once the first non-null params have been given the card height. Params passed in later
     * keep whatever height the caller set.
     */
    private var cardHeightApplied = false

    override var title: CharSequence?
        get() = titleView?.text
        set(value) {
            titleView?.text = value
        }
    override var content: CharSequence?
        get() = contentView?.text
        set(value) {
            contentView?.text = value
        }
    /**
     * The URI is kept in the field as well as passed to the image view, so the getter returns the
     * last value even when the view is missing.
     */
    override var icon: String? = null
        set(value) {
            field = value
            iconView?.setImageURI(value)
        }

    private fun findViews() {
        titleView = findViewById(R.id.tv_title)
        newTagView = findViewById(R.id.im_new_tag)
        contentView = findViewById(R.id.tv_content)
        iconView = findViewById(R.id.im_image)
    }

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (!cardHeightApplied && params != null) {
            cardHeightApplied = true
            // The caller's params object is changed before the superclass stores it. For example,
            // a wrap_content height becomes 148dp in pixels on a phone.
            params.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
        }
        super.setLayoutParams(params)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_comfortable_space_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // Applies only if layout params already exist; otherwise setLayoutParams gives the first
        // ones this height: 148dp on phones, 180dp on pads.
        layoutParams?.height = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 148f) else ThingThemeUtil.dp2px(context, 180f)
        // The tag image is loaded once here and stays hidden until setNewTagVisible(true) is
        // called.
        newTagView?.apply {
            setActualImageResource(R.drawable.icon_new_tag)
            visibility = View.GONE
        }
        // The title width is capped at 90dp on phones and 140dp on pads.
        titleView?.maxWidth = if (!AppUtil.isPad()) ThingThemeUtil.dp2px(context, 90f) else ThingThemeUtil.dp2px(context, 140f)
    }
}
