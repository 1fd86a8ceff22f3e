/* Hears a change of one kind of the device list's minor data (keyed by its class). */
package com.calverex.smart.device.list.api.data.minor

interface IMinorDataStateChangeListener<T>
