/*
 * A sharing result of the share manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.share.bean

class ShareDeviceLinkResultBean
