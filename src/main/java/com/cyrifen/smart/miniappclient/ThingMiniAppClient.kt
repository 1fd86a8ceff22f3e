/*
 * Declares an empty client class with only an empty companion object.
 */
package com.cyrifen.smart.miniappclient

class ThingMiniAppClient {
    companion object
}
