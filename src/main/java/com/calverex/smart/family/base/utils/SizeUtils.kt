/*
 * The family module's unit converter is the space container's SizeUtil.
 */
package com.calverex.smart.family.base.utils

typealias SizeUtils = com.calverex.smart.space.container.utils.SizeUtil
