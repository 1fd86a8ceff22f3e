/*
 * Stand-in for the scene SDK's scene parameters of a device without gateway: the scene business contracts name it; nothing in this build
 * reads its fields, so it holds none.
 */
package com.calverex.smart.scene.model.rn

class WithoutGatewayParamBean
