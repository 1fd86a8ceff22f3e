package com.calverex.smart.uibizcomponents.home.nav.feature

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

/** The home title's features: its icon font (the arrow). */
class HomeNavFeatureBean : FeatureBaseBean()
