/*
 * Told of changes to one kind (T) of a device's minor data, registered by that kind's class.
 */
package com.calverex.smart.device.list.api.data.minor

interface IMinorDataStateChangeListener<T>
