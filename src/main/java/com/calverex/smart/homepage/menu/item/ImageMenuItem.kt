/*
 * Base for toolbar menu items drawn as a single tinted icon. provideView inflates the image
 * layout, keeps the view in imageView, attaches the click listener and sets the width to the icon
 * size. It then calls configView, which sets the image from provideImageRes and applies the theme
 * tint. Subclasses supply the image and may override the description, icon size and click
 * handling; items start hidden.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.home.GuideParam
import com.calverex.smart.homepage.menu.api.IVisibleMenuItem
import com.calverex.smart.theme.R

abstract class ImageMenuItem(
    name: String,
) : SimpleMenuItem(name), IVisibleMenuItem {
    var imageView: ImageView? = null

    open fun configView(context: Context, imageView: ImageView) {
        val imageRes = provideImageRes()
        imageView.setImageResource(imageRes)
        imageView.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.thing_theme_color_b1_n1
            )
        )
    }

    /**
     * Each call builds a new MenuClickListener, which registers a click block for this item's name
     * as soon as it is created.
     */
    open fun provideClickListener(context: Context, lifecycleOwner: LifecycleOwner): View.OnClickListener {
         return MenuClickListener(context, lifecycleOwner, name())
    }

    override fun stickyItem(): Boolean = false

    abstract fun provideImageRes(): Int

    open fun provideContentDescription(context: Context): String? {
        return ""
    }

    open fun provideIconSize(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.thing_theme_dimen_i3)
    }

    override fun provideView(context: Context, lifecycleOwner: LifecycleOwner, parent: Toolbar): View {
        val inflater =
            LayoutInflater.from(context)
                .inflate(com.calverex.smart.homepage.toolbar.R.layout.home_menu_image_item, parent, false) as ImageView
        // Assigned before configView runs so that subclasses can reach the view from
        // provideImageRes, as IpcMenuItem does to set its content description.
        this.imageView = inflater
        inflater.setOnClickListener(
            provideClickListener(
                context,
                lifecycleOwner
            )
        )
        val params = inflater.layoutParams
        val iconSize = provideIconSize(context)
        params.width = iconSize
        configView(context, inflater)
        return inflater
    }

    override fun defaultVisibility(): Int = View.GONE

    override fun provideGuideParam(view: View): GuideParam? {
        return null
    }

    override fun canShow(): Boolean = true

    override fun resetVisibility() {
        setStatus(false)
    }
}
