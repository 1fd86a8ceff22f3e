/*
 * Holds the layout settings for a multi-item view as dimension-expression strings, and each getter
 * converts its string to a pixel float through UIBizComponentUtils.calculateDimenExpressionPixel
 * only when it is called.
 */
package com.calverex.smart.uicomponents.thirdpartymultib.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class ThirdPartyMultiBViewFeatureBean : FeatureBaseBean() {
    var topMargin: String? = null

    var itemSpace: String? = null

    var padMinWidth: String? = null

    var minWidth: String? = null

    var padding: String? = null

    /**
     * Each getter passes its stored string, which may be null, straight to the same converter, so
     * the pixel value depends only on that string and on how the converter parses it.
     */
    fun getItemSpace(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(itemSpace)
    }

    fun getMinWidth(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(minWidth)
    }

    fun getPadMinWidth(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padMinWidth)
    }

    fun getPadding(context: Context?): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }

    fun getTopMargin(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(topMargin)
    }
}
