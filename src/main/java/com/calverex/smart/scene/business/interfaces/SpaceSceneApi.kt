/*
 * A space's scene entry, registered with SpaceSceneService under a scene business code.
 */
package com.calverex.smart.scene.business.interfaces

interface SpaceSceneApi
