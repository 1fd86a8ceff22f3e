/*
 * Adds checks on UsecaseResult; a Success that holds null does not count as successful.
 */
@file:JvmName("UsecaseResultKt")

package com.calverex.smart.device.offlinereminder.usecase.api.mode

/**
 * [UsecaseResult.Success]和 [UsecaseResult.Error]的状态分别代表操作成功和失败
 * 为了方便 ，也为了避免到处对其进行是否 [UsecaseResult] 是否成功的判断，在此提供了基础的判断
 */
val UsecaseResult<*>.isSuccess: Boolean
 get()= this is UsecaseResult.Success && data!= null

/*操作后的结果获取*/
fun <T> UsecaseResult<T>.getData(): T? {
    // Error and Loading return null, and so does a Success that holds null.
    return if(this is UsecaseResult.Success){
        data
    }else {
        return null
    }
}
