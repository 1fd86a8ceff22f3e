/* The tip over the Google Home devices (NaGHADevTipDelegate's row). */
package com.calverex.smart.device.list.api.bean.ui

class HomeUIGHATip : IHomeUIItem
