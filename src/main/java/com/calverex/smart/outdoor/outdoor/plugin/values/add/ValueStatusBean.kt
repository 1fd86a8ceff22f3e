/* What the home shows of a device's value-added services: the style, and the mini app id or shop page it opens. */
package com.calverex.smart.outdoor.outdoor.plugin.values.add

class ValueStatusBean(val style: HomeInvalidValueStyle, val routerString: String, val isMiniApp: Boolean)
