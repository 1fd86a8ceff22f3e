/*
 * Fluent toast builder. newBuilder creates a manager bound to the application context with a fresh
 * config, and each setter writes one field of that config and returns the same builder for
 * chaining. show hands the config to a new ThingToast and displays it, so several show calls on
 * one builder all pass the same config object.
 */
package com.calverex.smart.widget.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.animation.Animation
import com.calverex.smart.widget.toast.api.IThingToast
import com.calverex.smart.widget.toast.api.IThingToastBuilder

class ThingToastManager private constructor(val context: Context) : IThingToastBuilder {

    /**
     * Assigned only in newBuilder, and the private constructor forces every instance through that
     * path, so the setters never meet it uninitialized.
     */
    private lateinit var mBuilder: ThingToastBuildConfig

    companion object {
        private const val TAG: String = "ThingToastManager"

        @JvmStatic
        fun newBuilder(context: Context): IThingToastBuilder {
            // Keeping the application context rather than the caller's avoids tying the builder to
            // a shorter-lived context such as an activity.
            return ThingToastManager(context.applicationContext).apply {
                mBuilder = ThingToastBuildConfig()
            }
        }
    }

    override fun content(content: String?): IThingToastBuilder {
        // A null content is ignored, leaving the earlier value in place.
        if (content != null) {
            mBuilder.content = content
        }
        return this
    }

    override fun duration(duration: Int): IThingToastBuilder {
        mBuilder.duration = duration
        return this
    }

    override fun theme(themeId: String): IThingToastBuilder {
        mBuilder.themeId = themeId
        return this
    }

    override fun icon(drawable: Drawable): IThingToastBuilder {
        mBuilder.iconDraw = drawable
        return this
    }

    override fun icon(uri: Uri): IThingToastBuilder {
        mBuilder.iconUri = uri
        return this
    }

    override fun showAnimation(animation: Animation): IThingToastBuilder {
        mBuilder.iconAnimation = animation
        return this
    }

    /**
     * Creates and shows a new toast on every call, returning it so the caller can act on it later.
     */
    override fun show(): IThingToast {
        val mThingToast = ThingToast(context, mBuilder)
        mThingToast.show()
        return mThingToast
    }
}
