/*
 * The scene page's title drawn natively: the current home's name. Written from its wrapper
 * (SceneNavWrapper), like the template title ThingSceneNav; style 6 is ThingNativeSceneNavV6.
 */
package com.calverex.smart.uibizcomponents.scenesnav

import android.content.Context
import android.widget.LinearLayout
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.widget.ThingTextView

open class ThingNativeSceneNav(context: Context) : LinearLayout(context), IThingSceneNav {

    private val homeNameView = ThingTextView(context).also { addView(it) }

    override fun getHomeName(): CharSequence? = homeNameView.text

    override fun setHomeName(name: CharSequence?) {
        homeNameView.text = name
    }

    /** A native title has no configured features. */
    override fun obtainFeatureBean(): SceneNavFeatureBean? = null

    override fun obtainHomeNameView(): ThingTextView = homeNameView
}
