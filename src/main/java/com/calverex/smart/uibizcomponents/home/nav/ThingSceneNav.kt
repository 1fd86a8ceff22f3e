/*
 * Scene navigation container that, unlike ThingHomeNav, implements IThingSceneNav itself and reads
 * and writes the home name directly on sub-component A. Its feature bean is looked up lazily by
 * component name and may be null. In that case the arrow icon receives a null iconfont style.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTextView

/**
 * the class for scene nav
 */
class ThingSceneNav @JvmOverloads constructor(context: Context,
                  attrs: AttributeSet? = null,
                  defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneNav {


    companion object {
        const val COMPONENT_NAME: String = "sceneNav"
    }

    @SubComponent(key = "A")
    var homeNameView: ThingTextView? = null
        private set

    @SubComponent(key = "B")
    var arrowIconView: ThingTextView? = null
        private set


    // feature bean, loaded lazily
    val featureBean: SceneNavFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(getComponentName(), SceneNavFeatureBean::class.java)
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    override fun getHomeName(): CharSequence? {
        return homeNameView?.text
    }

    override fun setHomeName(name: CharSequence?) {
        homeNameView?.text = name
    }

    // internal get feature
    override fun obtainFeatureBean(): SceneNavFeatureBean? {
        // Returns the same cached lazy value as featureBean, so the lookup runs at most once, even
        // when it yields null.
        return featureBean
    }
    // internal get home name view
    override fun obtainHomeNameView(): ThingTextView? {
        return homeNameView
    }

    init {
        // Reading featureBean here triggers the lazy lookup during construction. The icon is drawn
        // only if arrowIconView is non-null at this point.
        arrowIconView?.setIconfont(featureBean?.iconfontStyle, "input_arrow_down_IC3_N4")
    }

}
