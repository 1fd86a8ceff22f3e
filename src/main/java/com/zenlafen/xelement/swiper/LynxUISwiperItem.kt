/*
 * A swiper page: a plain container view that stores the "item-id" prop, with null stored as an
 * empty string, and returns it through getItemId for LynxUISwiper's change and animationfinish
 * events.
 */
package com.zenlafen.xelement.swiper

import android.content.Context
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.view.AndroidView

open class LynxUISwiperItem : UIGroup<AndroidView> {
  private var currentItemId: String = ""

  fun getItemId(): String {
    return currentItemId
  }

  @LynxProp(name = "item-id")
  fun setItemId(value: String?) {
    currentItemId = value ?: ""
  }

  constructor(context: LynxContext) : this(context, null)
  constructor(context: LynxContext, param: Any?) : super(context, param)
  
  override fun createView(context: Context): AndroidView {
    return AndroidView(context)
  }
}
