/*
 * Turns an API's result into what its channel sends, and what the channel receives into the API's
 * parameters.
 */
package com.calverex.android.universal.apimanager

interface ApiParamsAdapter<P, R> {
    fun marshal(result: R): P

    fun unmarshal(params: P): R
}
