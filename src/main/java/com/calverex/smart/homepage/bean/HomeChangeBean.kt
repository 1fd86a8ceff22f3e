/*
 * Pairs a nullable list of homes with one nullable home; both can be reassigned.
 */
package com.calverex.smart.homepage.bean

import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeChangeBean(var families: List<HomeBean>?, var home: HomeBean?)
