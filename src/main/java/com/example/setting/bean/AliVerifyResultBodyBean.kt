/*
 * Phone number and its verify result, both kept as plain strings.
 */
package com.example.setting.bean

data class AliVerifyResultBodyBean(val phoneNumber:String,val verifyResult:String)
