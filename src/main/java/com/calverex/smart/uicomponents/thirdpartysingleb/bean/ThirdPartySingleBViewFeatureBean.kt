/*
 * Holds padding and top margin as dimension expression strings and converts each to a pixel Float
 * through UIBizComponentUtils.calculateDimenExpressionPixel.
 */
package com.calverex.smart.uicomponents.thirdpartysingleb.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class ThirdPartySingleBViewFeatureBean : FeatureBaseBean() {
    var padding: String? = null

    var topMargin: String? = null

    /**
     * The result depends only on the stored padding string.
     */
    fun getPadding(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }

    fun getTopMargin(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(topMargin)
    }
}
