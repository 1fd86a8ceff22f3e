/*
 * Told when SceneRecommendService has loaded a device's recommendations.
 */
package com.calverex.smart.scene.business.interfaces

interface ILoadDataListener
