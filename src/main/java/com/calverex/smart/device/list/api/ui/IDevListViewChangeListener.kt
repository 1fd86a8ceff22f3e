/*
 * Told when items of the device list come into or leave the view.
 */
package com.calverex.smart.device.list.api.ui

interface IDevListViewChangeListener
