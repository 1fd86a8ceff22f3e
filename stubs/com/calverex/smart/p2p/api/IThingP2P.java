/* Stand-in for the P2P SDK's direct channel to a device. */
package com.calverex.smart.p2p.api;

public interface IThingP2P {
}
