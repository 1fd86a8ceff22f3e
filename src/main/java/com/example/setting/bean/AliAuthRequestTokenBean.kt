package com.example.setting.bean

import com.example.evteria.smart.utils.Constant

//获取阿里云token的请求参数
data class AliAuthRequestTokenBean(
    val schemeCode: String = Constant.AUTH_ALI.appId,
    val packageName:String,
    val packageSign:String,
    val platform: String = "Android",
    val durationSeconds: Int = 3600
)
