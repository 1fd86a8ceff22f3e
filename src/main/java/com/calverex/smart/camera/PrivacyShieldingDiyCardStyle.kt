package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle

/** The privacy shielding card's own style (written from its data source; no caller reads it). */
class PrivacyShieldingDiyCardStyle : HomeDiyCardStyle()
