/*
 * Compound status line that inflates device_line_status_view into itself and exposes the hide tag,
 * room name, status text and two dividers through getters. Each child is looked up once in init,
 * so a getter returns the same view every time, or null if the layout lacks that id.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.api.IThingBaseConfig

@Keep
class DeviceStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IThingBaseConfig {

    internal var imvIsHide: ThingImageView? = null
    internal var roomNameView: ThingTextView? = null
    internal var statusView: ThingTextView? = null
    internal var dividerViewfirst: ThingTextView? = null
    internal var dividerView: ThingTextView? = null

    init {
        // Passing this as the root attaches the layout's children directly here, so the lookups
        // below must come after it.
        inflate(context, R.layout.device_line_status_view, this)
        imvIsHide = findViewById(R.id.imvIsHide)
        roomNameView = findViewById(R.id.roomName)
        statusView = findViewById(R.id.statusView)
        dividerViewfirst = findViewById(R.id.dividerViewfirst)
        dividerView = findViewById(R.id.dividerView)
    }

    fun getRoomNameView(): ThingTextView? {
        return roomNameView
    }

    /**
     * The method is left empty, so the theme id has no effect on this view.
     */
    override fun setThemeId(themeId: String?) {
    }

    fun getHideTagImagerView(): ThingImageView? {
        return imvIsHide
    }

    fun getStatusView(): ThingTextView? {
        return statusView
    }

    fun getHideTagDividerView(): ThingTextView? {
        return dividerViewfirst
    }

    fun getDividerView(): ThingTextView? {
        return dividerView
    }

    fun setStatusViewStatusAlign(align: Int) {
        // Only 1 centres the content; any other value, 0 included, aligns it to the start.
        if (align == 1) {
            gravity = Gravity.CENTER
        } else {
            gravity = Gravity.START
        }
    }
}
