/*
 * The event of the settings' SIG mesh switch: whether gateway-free SIG mesh lighting is to be on.
 */
package com.calverex.smart.personal_menu_config_api.event

class LightSigMeshEventModel(val isOpen: Boolean)
