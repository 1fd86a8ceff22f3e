/*
 * Builds a scene automation card view that forwards its behaviour to a delegate chosen through
 * ApiFacade, which is given both a plain native creator and a versioned one. The init block first
 * reads the item type from XML, defaulting to the ui_biz_auto_list integer resource. It then
 * installs the delegate and passes it that type only if it implements ISceneAutoCardViewV6.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardViewV6

class SceneAutoCardViewWrapper @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  componentName: String = "sceneAuto",
) : ComponentBaseRoot<ISceneAutoCardView>(context, attrs, defStyleAttr, componentName) {
  val type: Int
  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SceneAutoCardViewWrapper)
    type = typedArray.getInteger(R.styleable.SceneAutoCardViewWrapper_auto_item_type,
      context.resources.getInteger(R.integer.ui_biz_auto_list))
    typedArray.recycle()
    val imp = ApiFacade(
      context,
      attrComponentN,
      ISceneAutoCardView::class,
      ::makeNativeImplCreator,
      ::makeNativeImplCreatorV1,
    ).value
    delegate = imp
    // This must run after setDelegate. Delegates that lack the V6 interface never receive the
    // type, so type matters only for V6 delegates.
    delegate?.let {
      if (it is ISceneAutoCardViewV6) {
        it.setItemType(type)
      }
    }
  }

  override fun makeNativeImplCreator(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
  ): ISceneAutoCardView {
    return ThingNativeSceneAutoCardView(context)
  }

  override fun makeNativeImplCreatorV1(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    cmpSpecificNo: Int?,
  ): ISceneAutoCardView {
    // Only a cmpSpecificNo equal to STYLE_6.no yields the V6 view; null or any other number defers
    // to the base class creator.
    return if (null == cmpSpecificNo || UiBizComponentsStyle.STYLE_6.no != cmpSpecificNo) {
      super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo)
    } else  ThingNativeSceneAutoCardViewV6(context)
  }
}
