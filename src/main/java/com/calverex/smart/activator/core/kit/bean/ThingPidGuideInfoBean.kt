/*
 * The pairing guide of a product (pid): the guide pages its device shows before pairing.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class ThingPidGuideInfoBean : Serializable
