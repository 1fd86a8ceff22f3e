/*
 * Holds a success flag plus an optional error code, message and source data.
 */
package com.calverex.smart.paneltab.viewmodel

data class PanelTabResultBean(
    val isSuccess: Boolean,
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val params: PanelSourceDataBean? = null
)
