/*
 * The scene dashboard's view model, handed out by SceneHomeService.
 */
package com.calverex.smart.scene.business.dpc

interface ISceneDashboadViewModel
