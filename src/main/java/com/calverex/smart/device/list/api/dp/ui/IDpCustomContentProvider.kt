/*
 * The device list's own content of a card's data point dialogs: where one is given, the dialog's
 * pages use the shortcut dialog's list adapter.
 */
package com.calverex.smart.device.list.api.dp.ui

interface IDpCustomContentProvider
