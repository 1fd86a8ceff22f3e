/*
 * Result of sending a code: code, message and a boolean success.
 */
package com.example.setting.bean

data class AliSendCodeResult(val code:String,val message:String,val success:Boolean)
