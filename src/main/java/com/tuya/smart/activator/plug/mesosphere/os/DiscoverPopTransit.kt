/*
 * The entrance's discovery manager (the home's nearby-device popup). No caller in the build asks
 * it for a scan yet, so it holds no member.
 */
package com.tuya.smart.activator.plug.mesosphere.os

import com.tuya.smart.activator.plug.mesosphere.api.ITyDiscover

object DiscoverPopTransit : ITyDiscover
