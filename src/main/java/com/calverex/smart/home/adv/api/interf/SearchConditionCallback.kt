package com.calverex.smart.home.adv.api.interf

/**
 * The device search conditions chosen in the whole-house search dialog.
 */
interface SearchConditionCallback
