/*
 * Holds a single boolean verification outcome in a one-field data class.
 */
package com.example.setting.bean

data class AliAuthVerifyResult(val verifyResult:Boolean)
