/*
 * Declares an IThingMiniDevelopClient whose private constructor blocks outside instantiation.
 */
package com.cyrifen.smart.miniappclient

import com.cyrifen.smart.miniappclient.api.IThingMiniDevelopClient

class _ThingMiniDevelopClient private constructor() : IThingMiniDevelopClient {
    companion object
}
