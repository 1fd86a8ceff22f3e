/*
 * Redraws the device list's host.
 */
package com.calverex.smart.device.list.api.ui

interface IUIUpdater
