/*
 * Builds a scene tab bar from three sub-views bound by SubComponent keys: a ThingTabs strip, a
 * "more" icon and a mask view. Construction binds the theme, sets the more icon's iconfont from
 * the feature config, configures the tabs and gives the mask its background drawable. The public
 * methods then forward ViewPager, indicator and click wiring to those views. The tab strip's
 * built-in dot is turned off, and the guide dot is left to SceneTabGuideDotHelper.
 */
package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingTabs
import com.calverex.smart.widget.ThingTextView

/**
 * 自定义tab组件
 */
class ThingSceneScenesTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingSceneScenesTab {

    @SubComponent(key = "A")
    private var mTab: ThingTabs? = null

    @SubComponent(key = "B")
    lateinit var mMoreIcon: ThingTextView

    @SubComponent(key = "C")
    private var mView: View? = null

    /**
     * Loaded on first read, keyed by getComponentName. The first read happens inside init, and a
     * null result passes a null style to setIconfont.
     */
    val mFeature: ThingSceneScenesTabFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(componentName, ThingSceneScenesTabFeatureBean::class.java)
    }

    /**
     * init reads the lateinit mMoreIcon, so it must already be assigned when this block runs, or
     * the access throws UninitializedPropertyAccessException.
     */
    init {
        ThingUiBizThemeConfig.themeBind(this)
        setIconfont(
            mMoreIcon,
            mFeature?.iconfontStyle,
            context.getString(com.calverex.smart.uibizcomponents.api.R.string.tyuibiz_segement_more_IC3_N3)
        )
        // Every tab call is skipped when no ThingTabs was bound.
        mTab?.let {
            it.setIndicatorMode(3)
        }

        // 禁用ThingTabs原生红点
        mTab?.disableTabDot()
        //设置遮罩
        mView?.setBackgroundResource(com.calverex.smart.uibizcomponents.R.drawable.ui_biz_scenescenestab_mask)
    }

    /**
     * Returns the same lazily loaded bean that init used for the icon.
     */
    override fun getFeature(): ThingSceneScenesTabFeatureBean? {
        return mFeature
    }

    override fun updateIndicator() {
        mTab?.updateIndicator()
    }

    override fun obtainMoreIcon(): ThingTextView {
        return mMoreIcon
    }

    /**
     * Has no effect when mTab is null, so the pager stays unlinked.
     */
    override fun setViewPager(viewpager: ViewPager) {
        mTab?.setViewPager(viewpager)
    }

    /**
     * Unlike the tab calls, this goes straight to the lateinit icon without a null check.
     */
    override fun setMoreOnClickListener(listener: View.OnClickListener) {
        mMoreIcon.setOnClickListener(listener)
    }

    companion object {
        /**
         * Used as the key for the feature config lookup through getComponentName.
         */
        const val COMPONENT_NAME = "sceneSceneTab"

        private const val TAG = "ThingSceneScenesTab"
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }
}
