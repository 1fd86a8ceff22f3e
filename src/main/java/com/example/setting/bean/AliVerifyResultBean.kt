/*
 * Verify result holding a code, a boolean success and a nested model.
 */
package com.example.setting.bean

data class AliVerifyResultBean(
    val code:String,
    val model:AliVerifyResultBodyBean,
    val success:Boolean
)
