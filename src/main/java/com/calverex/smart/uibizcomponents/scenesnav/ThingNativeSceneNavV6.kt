/*
 * The native scene page title of the UI style 6 (UiBizComponentsStyle.STYLE_6), which
 * SceneNavWrapper takes for that style: the same title.
 */
package com.calverex.smart.uibizcomponents.scenesnav

import android.content.Context

class ThingNativeSceneNavV6(context: Context) : ThingNativeSceneNav(context)
