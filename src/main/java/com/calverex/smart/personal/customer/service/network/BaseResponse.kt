/*
 * The customer service's answers: a code (200: done) and its data.
 */
package com.calverex.smart.personal.customer.service.network

class BaseResponse<T>(val code: Int, val data: T)

class AccessToken(val token: String)

class UnreadCount(val count: Int)
