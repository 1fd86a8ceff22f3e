/*
 * Provides the scene recommend tab as a ComponentBaseRoot whose delegate is an
 * IThingSceneRecommendTab chosen while the view is built. The init block gives ApiFacade the
 * component number and the two creator functions, and the instance it yields becomes the delegate.
 * The creators decide between the default native view and the style 6 variant.
 */
package com.calverex.smart.uicomponents.scenerecommendtab.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabView
import com.calverex.smart.uicomponents.scenerecommendtab.ThingNativeSceneRecommendTabViewV6
import com.calverex.smart.uicomponents.scenerecommendtab.api.IThingSceneRecommendTab

class SceneRecommendTabViewWrapper @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, componentName: String = "homeSceneRecommendTab")
    : ComponentBaseRoot<IThingSceneRecommendTab>(context, attrs, defStyleAttr, componentName) {

  init {
    val componentNo = this.attrComponentN
    val superCreator = 
          ApiFacade(
                  context, componentNo, IThingSceneRecommendTab::class,
                  ::makeNativeImplCreator,
                  ::makeNativeImplCreatorV1).value
    // The delegate is set once, here during construction, to whatever ApiFacade's value produced.
    delegate = superCreator
  }

  /**
   * Default creator: attrs and defStyleAttr are not used, and the plain native view is built from
   * the context alone.
   */
  override fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IThingSceneRecommendTab {
    return ThingNativeSceneRecommendTabView(context)
    }

  override fun makeNativeImplCreatorV1(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?): IThingSceneRecommendTab {
    // Only UiBizComponentsStyle.STYLE_6's number picks the V6 view. Any other number, or null, is
    // passed on to the base class creator unchanged.
    return when(cmpSpecificNo) {
      UiBizComponentsStyle.STYLE_6.no -> ThingNativeSceneRecommendTabViewV6(context)
      else -> return super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
      }
    }
}
