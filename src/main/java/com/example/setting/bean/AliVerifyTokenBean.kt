package com.example.setting.bean

//校验FusionAuthToken的请求参数
data class AliVerifyTokenBean(val verifyToken: String)
