/*
 * One scene of the home page's scene tab, drawn natively: its icon and its name. Written from its
 * wrapper (ScenesTabItemViewWrapper), like the template item ThingScenesTabItemView; style 6 is
 * ThingNativeScenesTabItemViewV6.
 */
package com.calverex.smart.uibizcomponents.scenestab

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView
import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean
import com.calverex.smart.widget.ThingTextView

/**
 * A horizontal LinearLayout by default, with the icon first and the title after it; a subclass
 * such as the V6 view can change only the arrangement, for example by switching to vertical.
 */
open class ThingNativeScenesTabItemView(context: Context) : LinearLayout(context), IScenesTabItemView {

    private val sceneIcon = ImageView(context)

    private val sceneTitle = ThingTextView(context)

    /**
     * Created once for each view with its background-colour flag on, and getFeature hands back
     * this same instance, so a caller that edits it changes what this view reports.
     */
    private val feature = ScenesTabItemFeatureBean().apply { isShowBgColor = true }

    init {
        // The icon is a fixed 24 dp square in pixels for the current density (for example, 72 px
        // at density 3); the title gets the layout's default params from addView.
        val iconSize = ThingThemeUtil.dp2px(context, 24f)
        addView(sceneIcon, LayoutParams(iconSize, iconSize))
        addView(sceneTitle)
    }

    override fun getFeature(): ScenesTabItemFeatureBean = feature

    override fun getSceneIcon(): ImageView = sceneIcon

    override fun getSceneTextView(): ThingTextView = sceneTitle

    override fun setContent(content: String) {
        sceneTitle.text = content
    }

    override fun setIconImageURI(uri: Uri) {
        sceneIcon.setImageURI(uri)
    }

    /**
     * setColorFilter with a plain colour tints in SRC_ATOP mode, so the icon keeps its shape and
     * takes on the given colour.
     */
    override fun setSceneIconColorFilter(color: Int) {
        sceneIcon.setColorFilter(color)
    }
}
