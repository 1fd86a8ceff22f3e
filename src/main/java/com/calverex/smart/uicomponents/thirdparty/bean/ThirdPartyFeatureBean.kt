/*
 * Holds the section spacing and padding settings for a third-party feature as expression strings,
 * and converts each one to pixels on request.
 */
package com.calverex.smart.uicomponents.thirdparty.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class ThirdPartyFeatureBean : FeatureBaseBean() {
    var sectionSpace: String? = null
    var padding: String? = null
    /**
     * The padding expression is turned into a pixel value by
     * UIBizComponentUtils.calculateDimenExpressionPixel.
     */
    fun  getPadding(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(padding)
    }
    /**
     * Same conversion as getPadding, applied to the sectionSpace expression.
     */
    fun  getSectionSpace(context: Context): Float {
        return UIBizComponentUtils.calculateDimenExpressionPixel(sectionSpace)
    }
}
