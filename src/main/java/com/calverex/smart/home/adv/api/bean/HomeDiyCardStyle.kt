package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

/** A card's own style as its data source answers it; card kinds subclass it, no caller reads it. */
open class HomeDiyCardStyle : Serializable
