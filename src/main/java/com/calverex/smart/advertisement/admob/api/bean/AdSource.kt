/*
 * The ad sources an AdSourceDecision chooses from.
 */
package com.calverex.smart.advertisement.admob.api.bean

enum class AdSource
