/*
 * A multi-control result of the multi-control managers' contracts; no caller reads a field.
 */
package com.calverex.smart.device.multicontrol.bean

class PanelMultiGroupLinkBean
