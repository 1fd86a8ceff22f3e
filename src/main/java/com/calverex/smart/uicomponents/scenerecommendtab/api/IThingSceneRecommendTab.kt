/*
 * The home page's recommended scenes tab (component "homeSceneRecommendTab",
 * SceneRecommendTabViewWrapper); its members come as their callers do.
 */
package com.calverex.smart.uicomponents.scenerecommendtab.api

interface IThingSceneRecommendTab
