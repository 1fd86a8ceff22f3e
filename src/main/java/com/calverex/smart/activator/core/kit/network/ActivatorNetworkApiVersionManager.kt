/*
 * The cloud APIs of the activator's network layer, each as its name and version.
 */
package com.calverex.smart.activator.core.kit.network

object ActivatorNetworkApiVersionManager {
    val bindDevice = Pair("thing.m.device.bind", "1.0")
    val bindVirtualDevice = Pair("thing.m.device.virtual.bind", "1.0")
    val bindThingLinkDevice = Pair("thing.m.device.link.bind", "1.0")
    val bindGprsDevice = Pair("thing.m.device.gprs.bind", "1.0")
    val successDeviceMoreInfo = Pair("thing.m.device.more.info", "1.0")
    val resetDevice = Pair("thing.m.device.reset", "1.0")
    val productConfig = Pair("thing.m.product.config.get", "1.0")
    val productRefs = Pair("thing.m.product.refs.get", "1.0")
}
