/*
 * The native scene tab bar of the UI style 6 (UiBizComponentsStyle.STYLE_6), which
 * SceneScenesTabWrapper takes for that style: the same bar.
 */
package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context

class ThingNativeSceneScenesTabV6(context: Context) : ThingNativeSceneScenesTab(context)
