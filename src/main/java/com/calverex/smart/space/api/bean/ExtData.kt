package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * The extra data a space card carries beside its abilities; each card kind extends it.
 */
open class ExtData : Serializable
