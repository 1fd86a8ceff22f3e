/* Stand-in for the activator bundle's ITyDiscover manager (com.tuya, not served). */
package com.tuya.smart.activator.plug.mesosphere.api;

public interface ITyDiscover {
}
