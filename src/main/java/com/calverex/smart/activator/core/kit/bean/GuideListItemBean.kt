/*
 * One step of a device's pairing assistant guide: its title, its text and the animation or video
 * that shows it.
 */
package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

class GuideListItemBean(
    var title: String? = null,
    var content: String? = null,
    var url: String? = null
) : Serializable
