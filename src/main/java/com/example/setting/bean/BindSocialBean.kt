/*
 * Bind request data; @JvmOverloads lets Java callers omit the defaulted source.
 */
package com.example.setting.bean

import com.example.evteria.smart.utils.Constant

data class BindSocialBean @JvmOverloads constructor(val code: String,val source:String= Constant.AUTH.wechatOpenKey)
