/*
 * Carries an error code, an optional message and a payload; a code of zero means success.
 */
package com.zenlanex.smart.gzlminiapp.script.api

data class ResultBean<T>(
    val errorCode: Int,
    val errorMsg: String? = null,
    val data: T? = null
) {

    val isSuccess: Boolean get() = errorCode == 0

    companion object {
        /**
         * Always uses code 0, and Java callers also get a no-argument overload.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T? = null): ResultBean<T> {
            return ResultBean(0, data = data)
        }

        /**
         * Stores the given code as it is, so isSuccess depends only on that code.
         */
        @JvmStatic
        @JvmOverloads
        fun <T> failure(errorCode: Int, errorMsg: String? = null, data: T? = null): ResultBean<T> {
            return ResultBean(errorCode, errorMsg, data)
        }
    }
}
