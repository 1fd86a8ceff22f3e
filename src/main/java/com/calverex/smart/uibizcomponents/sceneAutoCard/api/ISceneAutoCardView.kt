/*
 * The scene page's automation card (component "sceneAuto", SceneAutoCardViewWrapper); its members
 * come as their callers do.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.api

interface ISceneAutoCardView
