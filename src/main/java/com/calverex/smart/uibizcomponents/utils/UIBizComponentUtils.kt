package com.calverex.smart.uibizcomponents.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme

/**
 * Sizes in the UI config are dp numbers ("12") or theme size tokens ("P2", "@Dimen(P2)").
 */
object UIBizComponentUtils {

    @JvmStatic
    fun calculateDimenExpressionDp(expression: String?): Float {
        val value = expression?.trim()?.removePrefix("@Dimen(")?.removeSuffix(")") ?: return 0f
        return value.toFloatOrNull() ?: ThingTheme.getDimen(value)
    }

    @JvmStatic
    fun calculateDimenExpressionPixel(expression: String?): Float =
        calculateDimenExpressionDp(expression) * MicroContext.getApplication().resources.displayMetrics.density
}
