package com.example.setting.bean

//验证结果响应
data class AliVerifyResponseBean(
    val statusCode:Int = 200,
    val body:AliVerifyResultBean
)
