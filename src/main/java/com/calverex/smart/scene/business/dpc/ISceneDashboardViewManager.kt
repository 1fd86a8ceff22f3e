/*
 * The scene dashboard's view manager, handed out by SceneHomeService.
 */
package com.calverex.smart.scene.business.dpc

interface ISceneDashboardViewManager
