package com.calverex.smart.uibizcomponents.utils

object BaseUiComponentExtraUtils {

    /** A component style's theme id: the component's name and its style. */
    @JvmStatic
    fun getAssemableThemeId(name: String?, style: String?): String = "${name}_$style"
}
