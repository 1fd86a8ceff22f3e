/*
 * The recommended scenes tab of style 6 (native). Written from its wrapper
 * (SceneRecommendTabViewWrapper).
 */
package com.calverex.smart.uicomponents.scenerecommendtab

import android.content.Context

class ThingNativeSceneRecommendTabViewV6(context: Context) : ThingNativeSceneRecommendTabView(context)
