/*
 * Models a usecase outcome as success with data, failure with an exception, or an in-progress
 * state.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.mode

sealed class UsecaseResult<out R> {
    data class Success<out T>(val data: T) : UsecaseResult<T>()
    data class Error(val exception: Exception) : UsecaseResult<Nothing>()
    object Loading : UsecaseResult<Nothing>()
}
