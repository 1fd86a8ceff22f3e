package com.example.setting.bean

//发送短信验证码的请求参数
data class AliSendCodeBean(val phoneNumber: String)
