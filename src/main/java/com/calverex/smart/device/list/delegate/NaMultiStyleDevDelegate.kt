/*
 * Builds and binds device card view holders for the home device list, and pauses or resumes Glide
 * image loading as the scroll speed changes. onCreateViewHolder calls the overridable hooks
 * createContentContainer, layout and onViewInflated, so a subclass can change the card's
 * container, layout and theme without touching holder creation. Binding casts both the holder and
 * the item, so this delegate must only receive HomeItemUIBean items, which provideDataType
 * declares.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout

/**
 * NaMultiStyleDevDelegate
 * Base multi-style device card delegate.
 *
 * Inflates device_list_device_card_small.xml
 *
 */


internal open class NaMultiStyleDevDelegate(
    context: Context,
    private val enabled: Boolean
) : BaseDelegate(context), ScrollSpeedListener {

    override fun isEnabled(): Boolean = enabled


    /**
     * Nullable, so onViewInflated skips theming when no theme service is registered.
     */
    val themeService: AbsHomeThemeService? by lazy { serviceOf<AbsHomeThemeService>() }

    /**
     * Asserted non-null on first access, which happens in onCreateViewHolder; if the service is
     * missing, that call throws.
     */
    internal val service: AbsDeviceListService by lazy { serviceOf<AbsDeviceListService>()!! }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = createContentContainer().apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            isClickable = false
        }
        // controller must be set before the first holder is created, or the non-null assertion
        // throws. The trailing lambda routes a view handed over by the holder to onViewInflated,
        // so a subclass's theme key is applied.
        return DeviceNewViewHolder(
            container,
            service.deviceListConfig!!,
            controller!!,
            layoutInflater,
            layout
        ) { view -> onViewInflated(view) }
    }

    open val layout: Int
        get() = com.calverex.smart.device.list.R.layout.device_list_device_card_small

    override fun provideDataType(): Class<out IHomeUIItem> = HomeItemUIBean::class.java

    open fun createContentContainer(): ViewGroup {
        return SmallCardShellLayout(context).apply {
            setBackgroundResource(R.drawable.uibiz_device_card_small_bg)
        }
    }

    open fun onViewInflated(view: View) {
        themeService?.applyTheme(view, "device_card_s")
    }

    /**
     * Throws ClassCastException if the holder did not come from onCreateViewHolder or the item at
     * position is not a HomeItemUIBean. Payloads are passed through unchanged.
     */
    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as DeviceNewViewHolder).update(
            holder.itemView.context,
            items[position] as HomeItemUIBean,
            payloads
        )
    }

    /**
     * Pauses every Glide request tied to this delegate's context; the requests stay paused until
     * onScrollSlow resumes them.
     */
    override fun onScrollFast() {
        Glide.with(context).pauseRequests()
    }

    override fun onScrollSlow() {
        Glide.with(context).resumeRequests()
    }
}
