/*
 * A recommended scene's card (component "sceneRecommend", RecommendCardItemWrapper); its members
 * come as their callers do.
 */
package com.calverex.smart.uibizcomponents.recommendCard.api

interface IRecommendCardItemView
