/*
 * Builds one of the UI kit's toasts: its text, how long it shows, its theme, icon and the icon's
 * animation; show() shows it.
 */
package com.calverex.smart.widget.toast.api

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.animation.Animation

interface IThingToastBuilder {
    fun content(content: String?): IThingToastBuilder

    fun duration(duration: Int): IThingToastBuilder

    fun theme(themeId: String): IThingToastBuilder

    fun icon(drawable: Drawable): IThingToastBuilder

    fun icon(uri: Uri): IThingToastBuilder

    fun showAnimation(animation: Animation): IThingToastBuilder

    fun show(): IThingToast
}
