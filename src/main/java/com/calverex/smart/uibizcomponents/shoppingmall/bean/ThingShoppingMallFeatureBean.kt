/*
 * Holds layout settings for a shopping-mall card row on top of FeatureBaseBean. Spacing is stored
 * as theme dimension keys and becomes pixels only when a Context is supplied: the key is looked up
 * through ThingTheme and the dp result is converted by ThingThemeUtil. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.bean

import android.content.Context

import androidx.annotation.Keep

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

@Keep
class ThingShoppingMallFeatureBean : FeatureBaseBean() {

    var calculateCard: Boolean? = false
    /**
     * Both sizes stay null until set; the describer sets them to 140 and 218.
     */
    var itemW : Int? = null
    var itemH : Int? = null
    var lineSpacing: String = ""
    var itemLeftSpace: String = ""
    var itemRightSpace: String = ""
    var leftSpace: String = ""
    var rightSpace: String = ""

    /**
     * The gap between items comes from lineSpacing. With the describer's "P3", the result is the
     * theme's value for that key at the device density.
     */
    fun getInnerSpace(context : Context) : Int {
        return ThingThemeUtil.dp2px(
            context,
            ThingTheme.getDimen(lineSpacing)
        )
    }

    fun getItemLeftSpace(context: Context) : Int{
        return ThingThemeUtil.dp2px(
            context,
            ThingTheme.getDimen(itemLeftSpace)
        )
    }
    fun getLeftSpace(context: Context) : Int{
        return ThingThemeUtil.dp2px(
            context,
            ThingTheme.getDimen(leftSpace)
        )
    }
}
