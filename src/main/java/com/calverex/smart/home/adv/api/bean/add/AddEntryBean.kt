package com.calverex.smart.home.adv.api.bean.add

import java.io.Serializable

/** An entry of the home's add-card list, whose style the card service answers (getAddCardStyle). */
open class AddEntryBean : Serializable
