/*
 * Helpers for device card views. They widen a view to a configured minimum width, enlarge a view's
 * touch target through its parent's TouchDelegate, and find a child view by the key of its
 * SubComponent annotation.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceGridCardFeatureBean

fun adjustMinWidth(view: View, uiBean: HomeDeviceGridCardFeatureBean) {
    // On a pad, padMinWidth is used when set and minWidth otherwise; a null result becomes 0 dp,
    // which never widens the view.
    val minWidth = if (AppUtil.isPad()) uiBean.padMinWidth ?: uiBean.minWidth else uiBean.minWidth
    val minDp = minWidth ?: 0
    val minPx = ThingThemeUtil.dp2px(view.context, minDp.toFloat())

    // This only ever widens the view: if 120 dp converts to 240 px and the view measured 200 px,
    // its width becomes 240; an unmeasured view reads 0.
    if (minPx > view.measuredWidth) {
        val params = view.layoutParams as ViewGroup.LayoutParams
        params.width = minPx
        view.layoutParams = params
    }
}

fun expandViewClickArea(view: View?) {
    view?.let {
        val expandedHeight = ThingThemeUtil.dp2px(it.context, 11f)
        it.parent?.let { parent ->
            (parent as View).post {
                expandViewTouchArea(
                    it,
                    expandedHeight, parent
                )
            }
        }
    }
}

// Enlarges the view's touch area on every side by delegating touches from its parent.
private fun expandViewTouchArea(view: View, expandedHeight: Int, parent: ViewParent) {
    val rect = Rect()
    view.getHitRect(rect)
    rect.left -= expandedHeight
    rect.top -= expandedHeight
    rect.right += expandedHeight
    rect.bottom += expandedHeight
    (parent as View).touchDelegate = TouchDelegate(rect, view)
}


// Returns the View field annotated with SubComponent whose key equals the given name.
fun getViewByCode(any: View, name: String): View? {
    // declaredFields holds only this class's own fields, not inherited ones, and the first field
    // whose key matches wins.
    for (field in any.javaClass.declaredFields) {
        if (View::class.java.isAssignableFrom(field.type) && field.isAnnotationPresent(
                SubComponent::class.java
            )
        ) {
            val subComponent = field.getAnnotation(SubComponent::class.java)
            subComponent?.let {
                if (subComponent.key == name) {
                    field.isAccessible = true
                    return field.get(any) as View?
                }
            }
        }
    }

    return null
}
